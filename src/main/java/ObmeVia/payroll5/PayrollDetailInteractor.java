/*
 * Declares two payroll detail loads. Each takes an account key request and pushes a
 * ResponsePayrollDetailList to the given RxJava subscriber instead of returning it.
 */
package ObmeVia.payroll5;

import ObmeVia.payroll8.AccountKeyRequest;

import mx.com.dradatro.bancadigital.payroll.model.ResponsePayrollDetailList;

public interface PayrollDetailInteractor {
    void loadPayrollDetails(rx.Subscriber<ResponsePayrollDetailList> subscriber, AccountKeyRequest request);
    void loadPayrollDetailsByAccount(rx.Subscriber<ResponsePayrollDetailList> subscriber, AccountKeyRequest request);
}
