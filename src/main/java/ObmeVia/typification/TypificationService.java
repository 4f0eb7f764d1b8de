package ObmeVia.typification;

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications;
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification;
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse;

import rx.c;

/**
 * Each request has three paired variants, a typification and a clarification, sent as a standard
 * call, a without-movement call or a fallback call.
 */
public interface TypificationService {
    c<TypificationResponse> submitTypification(RequestTypifications request);
    c<ResponseClarification> submitClarification(RequestTypifications request);
    c<TypificationResponse> submitTypificationWithoutMovement(RequestTypifications request);
    c<ResponseClarification> submitClarificationWithoutMovement(RequestTypifications request);
    c<TypificationResponse> submitTypificationFallback(RequestTypifications request);
    c<ResponseClarification> submitClarificationFallback(RequestTypifications request);
}
