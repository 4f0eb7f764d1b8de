/*
 * Declares four deferral operations. One sends a list of orders with an amount, plan and payment
 * id. One lists orders from a BanderasTaz flag object, one queries the terms for a promotion id,
 * and one requests a quote. createDefer takes its plan as a String, which the implementation
 * parses.
 */
package ObmeVia.defer2;

import java.util.List;

import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz;
import mx.com.dradatro.bancadigital.defer.data.CotizacionTazResponse;
import mx.com.dradatro.bancadigital.defer.data.DeferEmptyResponse;
import mx.com.dradatro.bancadigital.defer.data.DeferOrderItem;
import mx.com.dradatro.bancadigital.defer.data.PedidosDiferidosResponse;
import mx.com.dradatro.bancadigital.defer.data.PlazosTarjetaResponse;

import rx.Observable;

public interface DeferApi {
  Observable<DeferEmptyResponse> fetchDeferList(List<DeferOrderItem> orders, double payableAmount, int
        installmentPlan, int paymentId);
  Observable<PedidosDiferidosResponse> fetchDeferByFlags(BanderasTaz flags);
  Observable<PlazosTarjetaResponse> fetchDeferDetail(int promoId);
  Observable<CotizacionTazResponse> createDefer(int promoId, double amountToPay, String installmentPlan, double
        firstPayment, double monthlyPayment);
}
