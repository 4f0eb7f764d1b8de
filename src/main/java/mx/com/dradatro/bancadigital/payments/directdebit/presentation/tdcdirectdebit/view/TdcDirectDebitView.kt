/*
 * Contract for a thirtyinch TiView screen that shows card direct debit status, errors and location
 * info; its two defaulted members throw unless a view overrides them.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view

import java.util.ArrayList

import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface TdcDirectDebitView : TiView {
    fun showErrorCode(message: Int)
    // Views that do not list accounts keep this default
    fun showAccounts(states: ArrayList<AccountProduct>) {
        throw UnsupportedOperationException()
    }
    fun showTdcStatus(tdcStatus: StatusTDCResponse)
    fun showError(message: String)
    fun showInfo(latitud: String, longitud: String)
    /**
     * Like showAccounts, this default throws, so only views that override it may be asked to
     * dismiss loading.
     */
    fun dismissLoading() {
        throw UnsupportedOperationException()
    }
}
