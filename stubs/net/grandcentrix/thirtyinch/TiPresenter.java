// Stand-in for ThirtyInch (net.grandcentrix.thirtyinch), which no registry serves; written from its callers.
package net.grandcentrix.thirtyinch;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that outlives its view: created once, then attached to and detached from views
 * (activity or fragment) until it is destroyed. Subclasses override the on* callbacks and reach
 * the current view through {@link #getView()}, which is null while no view is attached.
 */
public abstract class TiPresenter<V extends TiView> {

    public enum State {
        INITIALIZED,
        VIEW_DETACHED,
        VIEW_ATTACHED,
        DESTROYED
    }

    private final List<TiLifecycleObserver> observers = new ArrayList<>();

    private State state = State.INITIALIZED;

    private V view;

    public Removable addLifecycleObserver(final TiLifecycleObserver observer) {
        observers.add(observer);
        return new Removable() {
            @Override
            public void remove() {
                observers.remove(observer);
            }

            @Override
            public boolean isRemoved() {
                return !observers.contains(observer);
            }
        };
    }

    /** Moves from INITIALIZED to VIEW_DETACHED and calls {@link #onCreate()}; later calls do nothing. */
    public void create() {
        if (state != State.INITIALIZED) {
            return;
        }
        moveTo(State.VIEW_DETACHED, true);
        onCreate();
        moveTo(State.VIEW_DETACHED, false);
    }

    /** Binds the view and calls {@link #onAttachView}; a presenter not yet created is created first. */
    public void attachView(V view) {
        if (state == State.DESTROYED) {
            throw new IllegalStateException("The presenter is destroyed; a view can't be attached");
        }
        if (state == State.INITIALIZED) {
            create();
        }
        if (state == State.VIEW_ATTACHED) {
            if (this.view == view) {
                return;
            }
            detachView();
        }
        this.view = view;
        moveTo(State.VIEW_ATTACHED, true);
        onAttachView(view);
        moveTo(State.VIEW_ATTACHED, false);
    }

    /** Calls {@link #onDetachView()} and drops the view; does nothing when no view is attached. */
    public void detachView() {
        if (state != State.VIEW_ATTACHED) {
            return;
        }
        moveTo(State.VIEW_DETACHED, true);
        onDetachView();
        view = null;
        moveTo(State.VIEW_DETACHED, false);
    }

    /** Detaches any view, calls {@link #onDestroy()} and stops telling observers anything. */
    public void destroy() {
        if (state == State.DESTROYED) {
            return;
        }
        detachView();
        moveTo(State.DESTROYED, true);
        onDestroy();
        moveTo(State.DESTROYED, false);
        observers.clear();
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return state == State.VIEW_ATTACHED;
    }

    public State getState() {
        return state;
    }

    public boolean isDestroyed() {
        return state == State.DESTROYED;
    }

    protected void onCreate() {
    }

    protected void onAttachView(V view) {
    }

    protected void onDetachView() {
    }

    protected void onDestroy() {
    }

    private void moveTo(State newState, boolean beforeLifecycleEvent) {
        state = newState;
        for (TiLifecycleObserver observer : new ArrayList<>(observers)) {
            observer.onChange(newState, !beforeLifecycleEvent);
        }
    }
}
