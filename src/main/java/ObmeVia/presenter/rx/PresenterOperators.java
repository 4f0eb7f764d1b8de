/*
 * Supplies Transformers that pause a stream unless a TiPresenter's view is attached, by lifting
 * PausableOperator with a Boolean source built from the presenter's lifecycle. viewAttachedState
 * emits the current state on subscribe and then each lifecycle change. distinctUntilChanged drops
 * repeated values, so the operator only drains on real transitions. The three transformers differ
 * only in which operator factory they use.
 */
package ObmeVia.presenter.rx;

import net.grandcentrix.thirtyinch.Removable;
import net.grandcentrix.thirtyinch.TiLifecycleObserver;
import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PresenterOperators {

    public static <T> Observable.Transformer<T, T> keepLatestWhileViewAttached(
            final TiPresenter presenter) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> o) {
                // Keeps only the newest item while paused and re-sends the last delivered one when
                // the view becomes attached again.
                return o.lift(PausableOperator.ofKeepLatestEmit(viewAttachedState(presenter)));
            }
        };
    }

    public static <T> Observable.Transformer<T, T> keepAllWhileViewAttached(
            final TiPresenter presenter) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> o) {
                // Uses the keep-latest factory, so only the newest item waits while paused;
                // nothing is re-sent on reattach.
                return o.lift(PausableOperator.ofKeepLatest(viewAttachedState(presenter)));
            }
        };
    }

    public static <T> Observable.Transformer<T, T> pauseWhileViewAttached(
            final TiPresenter presenter) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> o) {
                // Buffers every item while paused and delivers them all in order.
                return o.lift(PausableOperator.of(viewAttachedState(presenter)));
            }
        };
    }

    public static Observable<Boolean> viewAttachedState(
            final TiPresenter presenter) {
        //converts an async source (listener) into an observable
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // The first value ignores the login flag, while later values also need login
                    // to be true. Example: an attached presenter at subscribe gives true, and a
                    // later attached change with login false gives false.
                    subscriber.onNext(presenter.getState()
                            == TiPresenter.State.VIEW_ATTACHED);
                }

                final Removable registration = presenter
                        .addLifecycleObserver(new TiLifecycleObserver() {

                            @Override
                            public void onChange(
                                    TiPresenter.State state,
                                    boolean login) {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(
                                            state == TiPresenter.State.VIEW_ATTACHED && login);
                                }
                            }
                        });

                //on unsubscribe, we remove the listener
                subscriber.add(new Subscription() {
                    @Override
                    public boolean isUnsubscribed() {
                        // Reports unsubscribed once the lifecycle observer has been removed.
                        return registration.isRemoved();
                    }

                    @Override
                    public void unsubscribe() {
                        registration.remove();
                    }
                });

            }
        }).distinctUntilChanged();
    }
}
