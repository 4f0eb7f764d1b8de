package ObmeVia.clarification6;

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications;
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification;
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse;

import rx.c;

/**
 * Each call returns an rx Observable-style stream; no request is sent by these declarations, only
 * by the implementation's service calls.
 */
public interface TypificationApi {
  c<TypificationResponse> sendTypification(RequestTypifications typification);
  c<ResponseClarification> sendClarification(RequestTypifications request);

  c<TypificationResponse> sendTypificationRetry(RequestTypifications typification);
  c<ResponseClarification> sendClarificationRetry(RequestTypifications request);

  c<TypificationResponse> sendTypificationCancel(RequestTypifications typification);
  c<ResponseClarification> sendClarificationCancel(RequestTypifications request);
}
