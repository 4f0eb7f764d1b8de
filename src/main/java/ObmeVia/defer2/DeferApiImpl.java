/*
 * Implements DeferApi by building one request object per call and stamping it with the session
 * token code and the injected user-agent string. It then copies the arguments in and returns the
 * matching TazDeferService call. The service is created once from the same session, the token is
 * read on every call, and the returned Observable is passed through as is.
 */
package ObmeVia.defer2;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.deferral2.TazDeferService;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.offerrequest.DeferralRequest;
import ObmeVia.offerrequest.OfferProposalRequest;
import ObmeVia.offerrequest.PromotionRequest;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.BanderasTaz;
import mx.com.dradatro.bancadigital.defer.data.CotizacionTazResponse;
import mx.com.dradatro.bancadigital.defer.data.DeferEmptyResponse;
import mx.com.dradatro.bancadigital.defer.data.DeferOrderItem;
import mx.com.dradatro.bancadigital.defer.data.DeferPaymentRequest;
import mx.com.dradatro.bancadigital.defer.data.PedidosDiferidosResponse;
import mx.com.dradatro.bancadigital.defer.data.PlazosTarjetaResponse;

import rx.Observable;

public class DeferApiImpl implements DeferApi {

  private final TazDeferService service;
  private final UserAgentProvider appInfo;
  private final SessionDataRepository session;

  /**
   * The user-agent provider is injected here, unlike the clarification and migration classes,
   * which create a default one.
   */
  public DeferApiImpl(UserAgentProvider appInfo, SessionDataRepository session) {
    this.appInfo = appInfo;
    this.session = session;
    this.service = new TazDeferService.TazDeferServiceBuilder(session).build();
  }

  @Override public Observable<DeferEmptyResponse> fetchDeferList(List<DeferOrderItem> orders,
      double payableAmount, int installmentPlan, int paymentId) {
    // orders is cast to a raw ArrayList, so a caller passing any other List implementation, such
    // as Arrays.asList or an unmodifiable list, gets a ClassCastException before any request is
    // made. payableAmount, installmentPlan and paymentId fill the paying, term and promotion
    // fields.
    DeferPaymentRequest request = ((DeferPaymentRequest) new DeferPaymentRequest()
        .withTokenCode(session.getTokenCode())
        .withAplicacion(appInfo.getUserAgent()))
        .setPedidos((ArrayList) orders)
        .setPagandoPedidos(payableAmount)
        .setPlazo(installmentPlan)
        .setPromocion(paymentId);
    return service.closeDeferredOrders(request);
  }

  @Override public Observable<PedidosDiferidosResponse> fetchDeferByFlags(BanderasTaz flags) {
    // flags must be non-null. Only getDiferidos and getSemSinInt are copied, into the deferred and
    // withoutInterest fields.
    DeferralRequest request = new DeferralRequest()
        .withTokenCode(session.getTokenCode())
        .withAplicacion(appInfo.getUserAgent())
        .setDeferred(flags.getDiferidos())
        .setWithoutInterest(flags.getSemSinInt());
    return service.consultPendingOrders(request);
  }

  @Override public Observable<PlazosTarjetaResponse> fetchDeferDetail(int promoId) {
    PromotionRequest request = new PromotionRequest()
        .withTokenCode(session.getTokenCode())
        .withAplicacion(appInfo.getUserAgent())
        .setPromotionId(promoId);
    return service.queryTermTaz(request);
  }

  @Override public Observable<CotizacionTazResponse> createDefer(int promoId, double amountToPay,
      String months, double firstPayment, double monthlyPayment) {
    // months is parsed with Integer.valueOf, so "12" becomes a term of 12, while a null, empty or
    // non-numeric string throws NumberFormatException before anything is sent. firstPayment fills
    // the advance payment and monthlyPayment the payoff amount.
    OfferProposalRequest offerProposalRequest = new OfferProposalRequest()
        .withTokenCode(session.getTokenCode())
        .withAplicacion(appInfo.getUserAgent())
        .setPromotionId(promoId)
        .setAmount(amountToPay)
        .setTerm(Integer.valueOf(months))
        .setAdvancePayment(firstPayment)
        .setPayoffAmount(monthlyPayment);
    return service.queryQuoteTaz(offerProposalRequest);
  }
}
