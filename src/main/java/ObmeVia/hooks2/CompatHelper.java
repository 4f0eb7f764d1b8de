/*
 * Provides overridable hooks for wrapping RxJava subscribe functions, operators, errors and
 * subscriptions. This base version returns each argument as given, so a subclass that overrides
 * nothing changes no behavior.
 */
package ObmeVia.hooks2;

import rx.Observable;
import rx.Single;
import rx.Subscription;

/**
 * Default hooks: every method hands back its argument unchanged.
 */
public abstract class CompatHelper {

    @Deprecated
    public <T> Single.OnSubscribe<T> wrapSubscriber(Single.OnSubscribe<T> request) {
        return request;
    }

    @Deprecated
    public <T, R> Observable.Operator<? extends R, ? super T> wrapOperator(Observable.Operator<? extends R, ? super T> request) {
        return request;
    }

    @Deprecated
    public <T> Throwable wrapError(Throwable request) {
        return request;
    }

    @Deprecated
    public <T> Subscription wrapSubscription(Subscription subscription) {
        return subscription;
    }

    /**
     * The producer argument is ignored; only the OnSubscribe passed second is returned.
     */
    @Deprecated
    public <T> Observable.OnSubscribe<T> wrapSingleProducer(Single<? extends T> producer,
            Observable.OnSubscribe<T> request) {
        return request;
    }
}
