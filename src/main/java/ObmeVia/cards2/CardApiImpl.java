/*
 * Implements CardApi by passing each request unchanged to one PayPalService built in the
 * constructor from the session repository. Each method returns that service's Observable as it is,
 * so when work starts, which thread it runs on, and how errors arrive all depend on the service.
 */
package ObmeVia.cards2;

import ObmeVia.paypal3.PayPalService;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.paypal.data.model.AppTokenRequest;
import mx.com.dradatro.bancadigital.paypal.data.model.DeviceSessionRequest;
import mx.com.dradatro.bancadigital.paypal.data.model.EnrollCardsResponse;
import mx.com.dradatro.bancadigital.paypal.data.model.OperationStatus;
import mx.com.dradatro.bancadigital.paypal.data.model.TokenCardsRequest;
import mx.com.dradatro.bancadigital.paypal.data.model.ValidCardsResponse;

import rx.Observable;

public class CardApiImpl implements CardApi {
  private final PayPalService client;

  /**
   * The service is built once here and kept for the life of this object, and all three methods
   * share it.
   */
  public CardApiImpl(SessionDataRepository sessionDataRepository) {
    this.client = new PayPalService.ServiceBuilder(sessionDataRepository).build();
  }

  @Override public Observable<EnrollCardsResponse> enrollCards(final TokenCardsRequest request) {
    return client.enrollCards(request);
  }

  @Override public Observable<ValidCardsResponse> validCards(final AppTokenRequest request) {
    return client.validCards(request);
  }

  /**
   * queryCard is routed to the service's finalizeEnrollment call, so callers receive the
   * OperationStatus that call emits.
   */
  @Override public Observable<OperationStatus> queryCard(final DeviceSessionRequest request) {
    return client.finalizeEnrollment(request);
  }
}
