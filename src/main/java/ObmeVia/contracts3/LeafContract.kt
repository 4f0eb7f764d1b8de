/*
 * Empty interface extending GrandChildContract; adds no members of its own.
 */
package ObmeVia.contracts3

interface LeafContract : GrandChildContract{
}
