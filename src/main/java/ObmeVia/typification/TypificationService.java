/*
 * Contract for submitting typifications and clarifications, with three variants of each. Every
 * method takes the same RequestTypifications and returns an RxJava Observable: typification calls
 * yield TypificationResponse and clarification calls yield ResponseClarification.
 */
package ObmeVia.typification;

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications;
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification;
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse;

import rx.Observable;

public interface TypificationService {
    Observable<TypificationResponse> submitTypification(RequestTypifications request);
    Observable<ResponseClarification> submitClarification(RequestTypifications request);
    Observable<TypificationResponse> submitTypificationWithoutMovement(RequestTypifications request);
    Observable<ResponseClarification> submitClarificationWithoutMovement(RequestTypifications request);
    Observable<TypificationResponse> submitTypificationFallback(RequestTypifications request);
    Observable<ResponseClarification> submitClarificationFallback(RequestTypifications request);
}
