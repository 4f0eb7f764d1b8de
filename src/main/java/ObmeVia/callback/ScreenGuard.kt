/*
 * Declares a two-call contract: a yes/no permission check and a dismiss action.
 */
package ObmeVia.callback

interface ScreenGuard {
    fun isAllowed(): Boolean
    fun dismiss()
}
