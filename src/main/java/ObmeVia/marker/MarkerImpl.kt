/*
 * Provides a concrete, member-less implementation of the empty Marker interface.
 */
package ObmeVia.marker

class MarkerImpl : Marker
