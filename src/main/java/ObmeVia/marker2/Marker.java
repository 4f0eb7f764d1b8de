/*
 * Declares an empty interface with no members, usable only as a type tag.
 */
package ObmeVia.marker2;

public interface Marker {
}
