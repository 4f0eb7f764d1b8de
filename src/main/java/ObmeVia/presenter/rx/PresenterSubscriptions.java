/*
 * Groups Rx subscriptions by how long they should live, driven by a lifecycle observer registered
 * on the presenter in the constructor. View subscriptions live in a CompositeSubscription that
 * exists only between a VIEW_ATTACHED and a VIEW_DETACHED change. Presenter subscriptions live in
 * one that exists from construction until DESTROYED. Each group is set to null after it is
 * unsubscribed, which is how the bind methods detect that binding is no longer possible. Only
 * lifecycle changes whose login flag is false are acted on.
 */
package ObmeVia.presenter.rx;

import rx.subscriptions.CompositeSubscription;

import net.grandcentrix.thirtyinch.TiLifecycleObserver;
import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

/*
    Automatic subscription managment between the presenter and its view.
*/
public class PresenterSubscriptions {
    //view subscriptions are defined to the ATTACHED state
    private CompositeSubscription viewSubscriptions2;
    //presenter subscriptions are defined to the destroyed state
    private CompositeSubscription presenterSubscriptions2;

    public PresenterSubscriptions(TiPresenter presenter) {
        presenterSubscriptions2 = new CompositeSubscription();

        presenter.addLifecycleObserver(new TiLifecycleObserver() {

            @Override
            public void onChange(
                    TiPresenter.State state,
                    boolean login) {
                // On detach, every subscription bound through bindView is unsubscribed at once.
                if (state == TiPresenter.State.VIEW_DETACHED && !login) {
                    // unsubscribe the view subscriptions when the view gets detached

                    if (PresenterSubscriptions.this.viewSubscriptions2 != null) {
                        PresenterSubscriptions.this.viewSubscriptions2.unsubscribe();
                        PresenterSubscriptions.this.viewSubscriptions2 = null;
                    }
                }
                if (state == TiPresenter.State.VIEW_ATTACHED && !login) {
                    // start a subscription group if the view gets attached

                    PresenterSubscriptions.this.viewSubscriptions2 = new CompositeSubscription();
                }
                if (state == TiPresenter.State.DESTROYED && !login) {
                    // destroy the presenter subscriptions

                    PresenterSubscriptions.this.presenterSubscriptions2.unsubscribe();
                    // Nulling makes any later bindPresenter call throw instead of adding to a dead
                    // group.
                    PresenterSubscriptions.this.presenterSubscriptions2 = null;
                }
            }
        });
    }

    public Subscription bindPresenter(Subscription subscription) {
        if (presenterSubscriptions2 == null) {
            throw new IllegalStateException(
                    "subscription handling doesn't work when the presenter has reached the DESTROYED state");
        }
        presenterSubscriptions2.add(subscription);
        return subscription;
    }

    public Subscription bindView(Subscription subscription) {
        // The group is null before the first attach and after each detach, so binding must happen
        // while the view is attached.
        if (viewSubscriptions2 == null) {
            throw new IllegalStateException(
                    "view subscription can't be handled "
                            + "when there is no view");
        }
        viewSubscriptions2.add(subscription);
        return subscription;
    }
}
