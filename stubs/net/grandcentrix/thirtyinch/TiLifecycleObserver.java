// Stand-in for ThirtyInch (net.grandcentrix.thirtyinch), which no registry serves; written from its callers.
package net.grandcentrix.thirtyinch;

/**
 * Told about every state change of a {@link TiPresenter}: once before the presenter's own
 * callback runs (hasLifecycleMethodBeenCalled false) and once after it (true), as ThirtyInch does.
 */
public interface TiLifecycleObserver {

    void onChange(TiPresenter.State state, boolean hasLifecycleMethodBeenCalled);
}
