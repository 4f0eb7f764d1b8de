package ObmeVia.ViewContracts

import net.grandcentrix.thirtyinch.TiView

/**
 * Screen that cancels the roulette account (CancelRouletteActivity): the loading dialog, the
 * success dialog with the operation folio and the user's name, the service's result with its
 * folio, and a general error.
 */
interface CancelRouletteView : TiView {

    fun hideLoading()

    fun showError(title: String, message: String)

    fun showSuccessDialog(folio: String, username: String)

    fun showResultDialog(title: String, message: String, folio: String)
}
