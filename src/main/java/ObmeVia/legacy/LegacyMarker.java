/*
 * Declares an empty, deprecated marker interface that has no members to implement.
 */
package ObmeVia.legacy;

@Deprecated
public abstract interface LegacyMarker {}
