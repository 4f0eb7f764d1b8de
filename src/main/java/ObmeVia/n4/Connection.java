/*
 * Declares a package-private final class with no members that implements the Listener interface.
 */
package ObmeVia.n4;

final class Connection implements Listener {}
