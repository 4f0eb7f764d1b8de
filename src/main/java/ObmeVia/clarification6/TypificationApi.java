/*
 * Declares six asynchronous requests that each take a RequestTypifications: three emit a
 * TypificationResponse and three a ResponseClarification, grouped as plain, retry-named and
 * cancel-named pairs. TypificationApiImpl fills in the request and forwards it to a network
 * client.
 */
package ObmeVia.clarification6;

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications;
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification;
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse;

import rx.Observable;

public interface TypificationApi {
  Observable<TypificationResponse> sendTypification(RequestTypifications typification);
  Observable<ResponseClarification> sendClarification(RequestTypifications request);

  Observable<TypificationResponse> sendTypificationRetry(RequestTypifications typification);
  Observable<ResponseClarification> sendClarificationRetry(RequestTypifications request);

  Observable<TypificationResponse> sendTypificationCancel(RequestTypifications typification);
  Observable<ResponseClarification> sendClarificationCancel(RequestTypifications request);
}
