/*
 * Declares a balance lookup that returns an EmpleadoResponse for an email and a transaction type.
 */
package ObmeVia.payroll;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.EmpleadoResponse;

import rx.Observable;

public interface BalanceService {
    Observable<EmpleadoResponse> getBalance(String email, int tipoTransaccion);
}
