/*
 * Declares the screen callbacks a presenter drives for loading, warning, empty, error and
 * navigation states.
 */
package ObmeVia.views

import net.grandcentrix.thirtyinch.TiView

interface AccountLoadingView : TiView {
    fun showProgress()
    fun showWarning(message: String)
    fun hideProgress()
    fun onBack()
    fun showEmptyState()
    fun showTitle(title: String)
    fun onConfirm()
    fun showErrorMessage(title: String, message: String = "")

}
