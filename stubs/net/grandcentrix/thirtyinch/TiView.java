// Stand-in for ThirtyInch (net.grandcentrix.thirtyinch), which no registry serves; written from its callers.
package net.grandcentrix.thirtyinch;

/**
 * Marker for the view side of a {@link TiPresenter}: activities and fragments implement their
 * screen's view interface, which extends this one.
 */
public interface TiView {
}
