/*
 * Callbacks the amount screen implements to switch between form and loading states and to receive
 * a loaded frequency response, a possibly null account list, or an error text.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.view

import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.ResponseFrequency
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

interface AmountView {
    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }

    fun showDisplayView(displayView: DisplayView)
    fun onFrequencyLoaded(response: ResponseFrequency)
    fun showAccounts(clsAccountProduct: List<AccountProduct>?)
    fun showError(errorDescription:String)


}
