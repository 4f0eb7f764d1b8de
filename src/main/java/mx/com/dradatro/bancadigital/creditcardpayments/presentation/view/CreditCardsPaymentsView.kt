/*
 * Sets out the ThirtyInch view contract for the credit-card payment screen, which a presenter
 * drives by handing over commission, status, card, account and destination data. Most callbacks
 * have default bodies that throw UnsupportedOperationException, so an implementing view must
 * override each one its presenter will call, or that call fails at runtime. Only showError and
 * setDisplayView are abstract and must always be implemented.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view

import mx.com.dradatro.bancadigital.creditcardpayments.data.model.ConsultaComisionResponse
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface CreditCardsPaymentsView : TiView {
    fun showCommission(response: ConsultaComisionResponse) {
        throw UnsupportedOperationException()
    }

    fun showPaymentStatus(StatusTDCResponse: StatusTDCResponse) {
        throw UnsupportedOperationException()
    }

    fun showOwnCards(tarjetasPropias: List<FrecuentesTDC>) {
        throw UnsupportedOperationException()
    }

    fun showAccounts(accounts: List<AccountProduct>?) {
        throw UnsupportedOperationException()
    }

    /**
     * Receives the purchase destinations together with the frequent and the own credit-card lists
     * in one call, so a view can fill all three sections at once.
     */
    fun showDestinations(
        objects: ArrayList<ClsItemsDestination>,
        frecuentesTDC: List<FrecuentesTDC>,
        tarjetasPropias: List<FrecuentesTDC>
    ) {
        throw UnsupportedOperationException()
    }

    fun showSuccess(folio: String, isOol: Boolean) {
        throw UnsupportedOperationException()
    }

    fun showError(message: String)
    fun hideProgress() {
        throw UnsupportedOperationException()
    }

    fun setDisplayView(displayView: DisplayView)

    /**
     * The two display states a presenter can switch the screen between through setDisplayView.
     */
    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }
}
