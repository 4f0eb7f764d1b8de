/*
 * Callbacks the contacts screen implements to switch between form and loading states and to
 * receive the list of airtime operators, the list of destinations, or an error text.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.view

import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.OperatorAirtimeData

interface ContactsView {
    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }

    fun showDisplayView(displayView: DisplayView)
    fun showOperators(carrierResponse: List<OperatorAirtimeData>)
    fun showDestinations(destinationResponse: ArrayList<ClsItemsDestination>)
    fun showError(errorDescription:String)

}
