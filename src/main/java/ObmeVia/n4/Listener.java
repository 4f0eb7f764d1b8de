/*
 * Declares a public interface with no methods, which Connection in this package implements.
 */
package ObmeVia.n4;

public interface Listener {}
