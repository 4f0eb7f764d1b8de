// Stand-in for ThirtyInch (net.grandcentrix.thirtyinch), which no registry serves; written from its callers.
package net.grandcentrix.thirtyinch;

/** Handle returned by {@link TiPresenter#addLifecycleObserver}; remove() unregisters the observer. */
public interface Removable {

    void remove();

    boolean isRemoved();
}
