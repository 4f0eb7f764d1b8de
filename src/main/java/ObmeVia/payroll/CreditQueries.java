/*
 * Declares three credit lookups, each returning an Observable. Detail and schedule yield
 * CreditPayrollAuthData, and balance yields ProductoSolicitud.
 */
package ObmeVia.payroll;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.CreditPayrollAuthData;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ProductoSolicitud;

import rx.Observable;

public interface CreditQueries {
    Observable<CreditPayrollAuthData> getCreditDetail(String token, String folio);

    Observable<CreditPayrollAuthData> getCreditSchedule(String calve, String aplicacion, String token, String folio);

    Observable<ProductoSolicitud> getCreditBalance(String folio, String token);
}
