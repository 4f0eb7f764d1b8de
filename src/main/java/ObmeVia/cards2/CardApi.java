/*
 * Declares three card operations, each taking a request model and returning an RxJava 1 Observable
 * of the response model: enrolling cards, listing valid cards, and querying a card with a
 * device-session request.
 */
package ObmeVia.cards2;

import mx.com.dradatro.bancadigital.paypal.data.model.AppTokenRequest;
import mx.com.dradatro.bancadigital.paypal.data.model.DeviceSessionRequest;
import mx.com.dradatro.bancadigital.paypal.data.model.EnrollCardsResponse;
import mx.com.dradatro.bancadigital.paypal.data.model.OperationStatus;
import mx.com.dradatro.bancadigital.paypal.data.model.TokenCardsRequest;
import mx.com.dradatro.bancadigital.paypal.data.model.ValidCardsResponse;

import rx.Observable;

public interface CardApi {
  Observable<EnrollCardsResponse> enrollCards(TokenCardsRequest request);

  Observable<ValidCardsResponse> validCards(AppTokenRequest request);

  Observable<OperationStatus> queryCard(DeviceSessionRequest request);
}
