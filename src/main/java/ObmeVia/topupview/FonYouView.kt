package ObmeVia.topupview

import net.grandcentrix.thirtyinch.TiView

/**
 * What RechargePresenter shows on the top-up screen while it sends or cancels a recharge.
 */
interface FonYouView : TiView {

    fun showLoading()

    fun hideLoading()

    fun showProgress()

    fun hideProgress()

    /** A rejected recharge, with its folio and date. */
    fun showError(folio: String, date: String)

    /** The result of the recharge: the message to show and its folio. */
    fun showConfirmation(messageError: String, folio: String)
}
