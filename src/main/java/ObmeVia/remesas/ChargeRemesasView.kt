/*
 * Declares what a charge-remittance screen exposes to its presenter: reading folio values, showing
 * loading, messages and dialogs that report through a StateCallback, switching the display view,
 * and placing a fragment into a container with a transition.
 */
package ObmeVia.remesas

import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.RemesasView
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.StateCallback

interface ChargeRemesasView {
    fun getFolio(): String
    fun getFolioId(): String
    fun showLoading()
    fun showMessage(message: String)
    fun showDialog(message: String, callback: StateCallback)
    fun showDisplayView(displayView: RemesasView.DisplayView)
    fun navigateToFragment(fragment: Fragment, tag: String, containerId: Int, transition: Int)
}
