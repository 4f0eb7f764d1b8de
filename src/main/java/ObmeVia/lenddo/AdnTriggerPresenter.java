/*
 * Starts two remote requests through an ADN repository built from the session data repository.
 * Each request is subscribed on the RxJava computation scheduler, and its results reach the
 * caller's subscriber on the Android main thread. Each call replaces the stored subscription, so
 * the field holds only the latest one.
 */
package ObmeVia.lenddo;

import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.repository.ADNRepositoryImpl;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.AdnTriggerServiceRequest;
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model.LenddoApplicationIdRequest;

import rx.Subscription;
import rx.Subscriber;

public class AdnTriggerPresenter implements AdnRepository {
    /**
     * Starts as an empty subscription, so the field is non-null before either request has run.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.empty();
    private final ADNRepositoryImpl repository;
    /**
     * The same session object is handed to the repository constructor and is passed again with
     * each ADN trigger call.
     */
    private SessionDataRepository context;

    public AdnTriggerPresenter(SessionDataRepository context) {
        repository = new ADNRepositoryImpl(context);
        this.context = context;
    }

    /**
     * The session context goes along with the request here, while requestLenddoApplicationId sends
     * only its request.
     */
    public void triggerAdnMessage(Subscriber observer, AdnTriggerServiceRequest adnTriggerRequest) {
        subscription = repository
                .triggerAdnMessageCenter(adnTriggerRequest, context)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The repository call and any work it does upstream run on the computation scheduler.
     * Emissions and errors are delivered to the observer on the main thread.
     */
    public void requestLenddoApplicationId(Subscriber observer, LenddoApplicationIdRequest lenddoApplicationIdRequest) {
        subscription = repository
                .getLenddoApplicationId(lenddoApplicationIdRequest)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
