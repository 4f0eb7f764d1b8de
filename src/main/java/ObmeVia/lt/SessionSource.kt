/*
 * Marker interface with no members; SessionManager implements it.
 */
package ObmeVia.lt

interface SessionSource {

}
