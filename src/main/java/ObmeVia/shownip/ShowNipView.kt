package ObmeVia.shownip

import net.grandcentrix.thirtyinch.TiView

/**
 * What ShowNipPresenter shows on the card NIP screens (the CVV entry and the NIP display).
 */
interface ShowNipView : TiView {

    fun showProgress()

    fun hideProgress()

    /** The NIP read for the card. */
    fun showNip(nip: String)

    /** The reply to the card activation: the NIP it returned, empty when it returned none. */
    fun onMessage(message: String?)

    /**
     * A failed operation: its code, the title to show, the description and folio, and whether the
     * operation was blocked.
     */
    fun showResult(codOperacion: String, status: String, desc: String, folio: String, blocked: Boolean)
}
