/*
 * Declares one load of the payroll release list for an account request, with the result pushed to
 * the given subscriber.
 */
package ObmeVia.payroll5;

import ObmeVia.payroll8.AccountRequest;

import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollReleaseList;

public interface PayrollReleaseListInteractor {
    void loadPayrollReleaseList(rx.Subscriber<ResponsePayrollReleaseList> subscriber, AccountRequest request);
}
