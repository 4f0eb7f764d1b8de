/*
 * ThirtyInch view contract for a settings screen. Its presenter drives the screen through these
 * calls, from loading and error states to amounts, cards and dialogs.
 */
package ObmeVia.views2

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.forms2.DeleteMessageRequest
import net.grandcentrix.thirtyinch.TiView

interface SettingsView : TiView {
    fun showLoading()
    fun hideLoading()
    fun showSection(section: Int)
    /**
     * The listener receives the dialog's button events.
     */
    fun showConfirmation(title: String, message: String, code: String, isExpire: Boolean,
                         bottom: String, isValidTitle: Boolean, top: String, listener: DialogCallbacks)
    fun showContent()
    fun showError()
    fun showEmpty()
    fun showRetry()
    fun showAmount(amount: Float?)
    fun showCard(card: DeleteMessageRequest)
    fun showSuccess()
    fun showProgress()
    /**
     * Each Boolean decides whether the button paired with the text that follows it is shown.
     */
    fun showDetails(title: String, subtitle: String, showButton: Boolean,
                    buttonText: String, showCloseButton: Boolean, closeButtonText: String)

    fun showMessage(message: String, title: String, subtitle: String)
}
