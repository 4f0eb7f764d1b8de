/*
 * Marker interface with no members, so nothing can be called through a Repository reference.
 */
package ObmeVia.repository10

interface Repository {
}
