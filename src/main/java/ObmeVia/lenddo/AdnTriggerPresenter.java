package ObmeVia.lenddo;

import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.repository.ADNRepositoryImpl;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceRequest;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdRequest;

import rx.Subscription;
import rx.i;

public class AdnTriggerPresenter implements AdnRepository {
    /**
     * Starts as an empty subscription so the field is never null before the first request.
     */
    private Subscription subscription = ObmeVia.l90.d.b();
    private final ADNRepositoryImpl repository;
    private SessionDataRepository context;

    public AdnTriggerPresenter(SessionDataRepository context) {
        repository = new ADNRepositoryImpl(context);
        this.context = context;
    }

    /**
     * Each call replaces the stored subscription without unsubscribing the previous one, so
     * several requests can run at once.
     */
    public void triggerAdnMessage(i observer, AdnTriggerServiceRequest adnTriggerRequest) {
        // Work is subscribed on one scheduler and results are observed on another, so the observer
        // sees callbacks on the observing scheduler.
        subscription = repository
                .triggerAdnMessageCenter(adnTriggerRequest, context)
                .h0(ObmeVia.k90.a_2.d())
                .P(ObmeVia.e90.a_2.b())
                .c0(observer);
    }

    /**
     * Same threading as the trigger call; only the stored subscription handle is overwritten.
     */
    public void requestLenddoApplicationId(i observer, LenddoApplicationIdRequest lenddoApplicationIdRequest) {
        subscription = repository
                .getLenddoApplicationId(lenddoApplicationIdRequest)
                .h0(ObmeVia.k90.a_2.d())
                .P(ObmeVia.e90.a_2.b())
                .c0(observer);
    }
}
