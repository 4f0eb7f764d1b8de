/*
 * Implements the typification service by delegating each call to a TypificationApiImpl built from
 * the session repository. The WithoutMovement methods map to the API's Retry calls and the
 * Fallback methods to its Cancel calls. Only the typification calls add a scheduler.
 */
package ObmeVia.typification;

import ObmeVia.clarification6.TypificationApi;
import ObmeVia.clarification6.TypificationApiImpl;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications;
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification;
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationResponse;

import rx.Observable;

public class TypificationServiceImpl implements TypificationService {
    private final TypificationApi api;

    public TypificationServiceImpl(SessionDataRepository sessionDataRepository) {
        this.api = new TypificationApiImpl(sessionDataRepository);
    }

    @Override
    public Observable<TypificationResponse> submitTypification(RequestTypifications request) {
        // subscribeOn(Schedulers.io()) runs the subscription on the IO pool, so the caller need
        // not choose a scheduler for typification calls.
        return api.sendTypification(request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResponseClarification> submitClarification(RequestTypifications request) {
        // Returned as the API gives it, with no subscribeOn, so it runs on whatever scheduler the
        // API or the subscriber sets.
        return api.sendClarification(request);
    }

    @Override
    public Observable<TypificationResponse> submitTypificationWithoutMovement(RequestTypifications request) {
        return api.sendTypificationRetry(request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResponseClarification> submitClarificationWithoutMovement(RequestTypifications request) {
        return api.sendClarificationRetry(request);
    }

    @Override
    public Observable<TypificationResponse> submitTypificationFallback(RequestTypifications request) {
        return api.sendTypificationCancel(request).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResponseClarification> submitClarificationFallback(RequestTypifications request) {
        return api.sendClarificationCancel(request);
    }
}
