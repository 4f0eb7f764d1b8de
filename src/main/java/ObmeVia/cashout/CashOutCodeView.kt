package ObmeVia.cashout

/**
 * The screen showing the code to collect a remittance at a cash desk, as its presenter reaches it
 * while releasing the held charge.
 */
interface CashOutCodeView {
    fun showLoading()
    fun hideLoading()

    /** Leaves the code screen. */
    fun closeScreen()

    /** Lets go of the presenter when the screen goes away. */
    fun releaseViews()

    /** The presenter's name for [closeScreen]. */
    fun closeView() = closeScreen()
}
