// Stand-in for ThirtyInch-rx (net.grandcentrix.thirtyinch.rx), which no registry serves; written from its callers.
package net.grandcentrix.thirtyinch.rx;

import net.grandcentrix.thirtyinch.TiLifecycleObserver;
import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a presenter's subscriptions: those passed to {@link #manageSubscription} are unsubscribed
 * when the presenter is destroyed, those passed to {@link #manageViewSubscription} when the view
 * is detached.
 */
public class RxTiPresenterSubscriptionHandler {

    private final CompositeSubscription presenterSubscriptions = new CompositeSubscription();

    private final CompositeSubscription viewSubscriptions = new CompositeSubscription();

    public RxTiPresenterSubscriptionHandler(TiPresenter<?> presenter) {
        presenter.addLifecycleObserver(new TiLifecycleObserver() {
            @Override
            public void onChange(TiPresenter.State state, boolean hasLifecycleMethodBeenCalled) {
                if (hasLifecycleMethodBeenCalled) {
                    return;
                }
                if (state == TiPresenter.State.VIEW_DETACHED) {
                    viewSubscriptions.clear();
                } else if (state == TiPresenter.State.DESTROYED) {
                    viewSubscriptions.unsubscribe();
                    presenterSubscriptions.unsubscribe();
                }
            }
        });
    }

    public void manageSubscription(Subscription... subscriptions) {
        presenterSubscriptions.addAll(subscriptions);
    }

    public void manageViewSubscription(Subscription... subscriptions) {
        viewSubscriptions.addAll(subscriptions);
    }
}
