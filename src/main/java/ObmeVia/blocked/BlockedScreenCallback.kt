/*
 * Lists the callbacks a blocked-screen host implements: dialogs, messages, dismiss, retry and
 * coded actions.
 */
package ObmeVia.blocked

interface BlockedScreenCallback {
    fun showDialog(title: String, message: String)

    fun onDismiss()

    fun onRetry()

    fun showMessage(message: String)

    fun onActionConfirmed(action: String, code: String)

    fun onActionWithCode(action: String, code: String, codeOperation: Int)
}
