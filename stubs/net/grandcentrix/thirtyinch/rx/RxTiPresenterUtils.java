// Stand-in for ThirtyInch-rx (net.grandcentrix.thirtyinch.rx), which no registry serves; written from its callers.
package net.grandcentrix.thirtyinch.rx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.grandcentrix.thirtyinch.Removable;
import net.grandcentrix.thirtyinch.TiLifecycleObserver;
import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Notification;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

/**
 * Transformers for presenters: what the source emits (items, error, completion) reaches the
 * subscriber only while the presenter's view is attached, and is held back until then.
 */
public final class RxTiPresenterUtils {

    private RxTiPresenterUtils() {
    }

    /** Holds back every item until the view is attached, then delivers them in order. */
    public static <T> Observable.Transformer<T, T> deliverToView(final TiPresenter<?> presenter) {
        return deliverWhileViewAttached(presenter, false);
    }

    /** Like {@link #deliverToView}, but of the items held back only the latest is delivered. */
    public static <T> Observable.Transformer<T, T> deliverLatestToView(final TiPresenter<?> presenter) {
        return deliverWhileViewAttached(presenter, true);
    }

    private static <T> Observable.Transformer<T, T> deliverWhileViewAttached(
            final TiPresenter<?> presenter, final boolean latestOnly) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> source) {
                return Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        final ViewGate<T> gate = new ViewGate<>(subscriber, latestOnly);
                        final Removable removable = presenter.addLifecycleObserver(new TiLifecycleObserver() {
                            @Override
                            public void onChange(TiPresenter.State state, boolean hasLifecycleMethodBeenCalled) {
                                gate.setViewReady(state == TiPresenter.State.VIEW_ATTACHED && hasLifecycleMethodBeenCalled);
                            }
                        });
                        subscriber.add(Subscriptions.create(new Action0() {
                            @Override
                            public void call() {
                                removable.remove();
                            }
                        }));
                        gate.setViewReady(presenter.isViewAttached());
                        subscriber.add(source.materialize().subscribe(new Action1<Notification<T>>() {
                            @Override
                            public void call(Notification<T> notification) {
                                gate.offer(notification);
                            }
                        }));
                    }
                });
            }
        };
    }

    /** Passes notifications on to the subscriber while the view is ready, queues them otherwise. */
    private static final class ViewGate<T> {

        private final Subscriber<? super T> subscriber;

        private final boolean latestOnly;

        private final List<Notification<T>> pending = new ArrayList<>();

        private boolean viewReady;

        ViewGate(Subscriber<? super T> subscriber, boolean latestOnly) {
            this.subscriber = subscriber;
            this.latestOnly = latestOnly;
        }

        synchronized void setViewReady(boolean ready) {
            viewReady = ready;
            flush();
        }

        synchronized void offer(Notification<T> notification) {
            if (latestOnly && notification.isOnNext()) {
                for (Iterator<Notification<T>> it = pending.iterator(); it.hasNext(); ) {
                    if (it.next().isOnNext()) {
                        it.remove();
                    }
                }
            }
            pending.add(notification);
            flush();
        }

        private void flush() {
            while (viewReady && !pending.isEmpty() && !subscriber.isUnsubscribed()) {
                pending.remove(0).accept(subscriber);
            }
        }
    }
}
