/*
 * Declares an interface with no members, which types implement only as a tag.
 */
package ObmeVia.marker

interface Marker
