/*
 * Empty interface at the base of the contract chain; declares no members.
 */
package ObmeVia.contracts3

interface BaseContract{
}
