/*
 * Declares RefundContract, an interface with no members to implement.
 */
package ObmeVia.contract2

interface RefundContract
