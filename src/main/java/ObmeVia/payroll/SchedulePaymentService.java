/*
 * Declares one call that submits a credit request with ten arguments, namely period, frequency,
 * term count, email, requested amount, store request id, folio, token, account and app, and
 * returns a RendirSolicitudResponse.
 */
package ObmeVia.payroll;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.RendirSolicitudResponse;

import rx.Observable;

public interface SchedulePaymentService {

    Observable<RendirSolicitudResponse> submitPayment(String perioricidad, Integer frecuencia,
                                                      Integer plazos, String email,
                                                      String montoSolicitado, Integer idSolicitudTienda,
                                                      String folio, String token,
                                                      String cuenta, Integer app);
}
