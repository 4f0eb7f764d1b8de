package mx.com.dradatro.bancadigital.dontgostore.presentation.view

import ObmeVia.postalcode.NeighborhoodItem
import net.grandcentrix.thirtyinch.TiView

interface ErrorLandingView : TiView {

    fun showLoading()
    fun showRetry()
    fun showEmpty()

    fun showTitle(title: String)
    /**
     * error carries the operation code of the failed folio query; empty when the landing shows none.
     */
    fun showErrorLanding(message: String, folio: String, error: String = "")
    /**
     * Takes ArrayList rather than List, so callers must pass a mutable ArrayList.
     */
    fun showList(items: ArrayList<NeighborhoodItem>)

    fun showMessage(description: String)
    fun showAlert(title: String, description: String)
    fun showInfo(title: String, description: String)
    fun showError(description: String)

    fun hideLoading()
    fun hideAlert()
}
