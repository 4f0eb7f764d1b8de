package ObmeVia.views

import mx.com.dradatro.bancadigital.configuration.data.model.investments.Instructions
import net.grandcentrix.thirtyinch.TiView

/**
 * The screen that changes what happens to an investment when its term ends: it lists the
 * instructions and shows the outcome of the change.
 */
interface SavingsInstructionsView : TiView {

    fun showLoading()

    fun hideLoading()

    /** A service answer that is not a success, with its folio. */
    fun showFolioDialog(title: String, message: String, folio: String)

    fun showInstructions(array: ArrayList<Instructions>)

    /** The change was applied; folio is its operation folio. */
    fun showSuccessDialog(folio: String, username: String)

    fun showError(title: String, message: String?, folio: String?) =
        showFolioDialog(title, message ?: "", folio ?: "")

    fun showGeneralError(title: String, message: String) = showFolioDialog(title, message, "")

    fun showSuccess(folio: String?, username: String?) = showSuccessDialog(folio ?: "", username ?: "")
}
