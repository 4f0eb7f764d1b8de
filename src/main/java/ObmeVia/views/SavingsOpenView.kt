package ObmeVia.views

import net.grandcentrix.thirtyinch.TiView

/**
 * The screen that opens the roulette savings account and shows the prize won.
 */
interface SavingsOpenView : TiView {

    fun hideLoading()

    fun showErrorDialog(title: String, message: String, ideError: String)

    /** Shows the prize with the given code to the named customer. */
    fun showAward(ideAward: String, username: String)

    fun showAccountOpened(ideAward: String?, username: String?) = showAward(ideAward ?: "", username ?: "")

    fun showError(title: String, message: String?, ideError: String?) =
        showErrorDialog(title, message ?: "", ideError ?: "")
}
