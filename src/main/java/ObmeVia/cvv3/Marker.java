/*
 * An interface with no members, implemented by EmptyRepository.
 */
package ObmeVia.cvv3;

public interface Marker {
}
