/*
 * Empty interface extending ChildContract; adds no members of its own.
 */
package ObmeVia.contracts3

interface GrandChildContract : ChildContract{
}
