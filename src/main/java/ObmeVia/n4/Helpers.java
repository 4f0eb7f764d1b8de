/*
 * Declares a public final class that has no fields or methods of its own.
 */
package ObmeVia.n4;

public final class Helpers {}
