/*
 * Callback contract that PayCreditPresenter drives. Only setLoading is abstract; every other
 * method defaults to throwing UnsupportedOperationException, so a screen must override each one
 * the presenter can reach, or that call will crash.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditown

import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.CreditOwnResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface PayCreditView : TiView {
    /**
     * The presenter passes 1 to show loading and 0 to hide it.
     */
    fun setLoading(state: Int)

    fun showEmptyState() {
        throw UnsupportedOperationException()
    }

    fun showError(message: String?) {
        throw UnsupportedOperationException()
    }

    /**
     * status is the estatusCliente of the last product kept by the presenter's status filter.
     */
    fun showCreditOwnList(lstCreditDetail: List<CreditOwnResponse>, status: Int) {
        throw UnsupportedOperationException()
    }

    /**
     * position is the value given to loadAccounts, passed back unchanged.
     */
    fun showAccounts(accountProducts: List<AccountProduct>, position: Int) {
        throw UnsupportedOperationException()
    }

    /**
     * Called after every successful payment, whether or not the direct-debit notification request
     * succeeds.
     */
    fun showFolio(folio: String?) {
        throw UnsupportedOperationException()
    }

    fun showDirectDebitNotification(response: DirectDebitNotificationResponse?) {
        throw UnsupportedOperationException()
    }

    /**
     * The payment amount list asks to move on when the typed amount's keyboard action is "next".
     */
    fun onNextAction() {
        throw UnsupportedOperationException()
    }

}
