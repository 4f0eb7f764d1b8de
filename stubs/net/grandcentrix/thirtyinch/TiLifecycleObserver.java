// Stand-in for ThirtyInch (net.grandcentrix.thirtyinch), which no registry serves; written from its callers.
package net.grandcentrix.thirtyinch;

/**
 * Told about every state change of a {@link TiPresenter}: once before the presenter's own
 * callback runs (beforeLifecycleEvent true) and once after it (false).
 */
public interface TiLifecycleObserver {

    void onChange(TiPresenter.State state, boolean beforeLifecycleEvent);
}
