/*
 * Empty interface extending BaseContract; adds no members of its own.
 */
package ObmeVia.contracts3

interface ChildContract : BaseContract{
}
