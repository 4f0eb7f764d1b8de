/*
 * An empty final class with no members or behavior.
 */
package ObmeVia.misc;

public final class Placeholder {}
