/*
 * Declares one payroll release load that takes a token account request and reports its result
 * through the given subscriber.
 */
package ObmeVia.payroll5;

import ObmeVia.payroll8.TokenAccountRequest;

import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollRelease;

public interface PayrollReleaseInteractor {
    void loadPayrollRelease(rx.Subscriber<ResponsePayrollRelease> subscriber, TokenAccountRequest request);
}
