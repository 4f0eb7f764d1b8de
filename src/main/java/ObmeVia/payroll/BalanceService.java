package ObmeVia.payroll;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.EmpleadoResponse;

import rx.c;

/**
 * Looks up the balance for an email and transaction type.
 */
public interface BalanceService {
    c<EmpleadoResponse> getBalance(String email, int tipoTransaccion);
}
