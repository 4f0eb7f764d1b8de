/*
 * Defines, as a ThirtyInch TiView, what a commission screen shows: commission data in two response
 * forms, progress, notices, errors, an empty state, origin accounts and a transfer summary. Every
 * method is abstract.
 */
package ObmeVia.sendmoney.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail
import net.grandcentrix.thirtyinch.TiView

interface CommissionView:TiView {

    fun showCommission(commissionResponse: UnitOrderDetail)
    fun showCommissionDetails(commissionResponse: ResponseGetCommission)

    fun setProgressVisible(visible: Boolean)

    fun showNotice(message: String?)
    fun showErrorMessage(msg:String)
    fun showEmptyState()

    /**
     * Both the list and its entries may be null.
     */
    fun showAccountList(lstAccountsOrigin: List<AccountProduct?>?)
    fun showTransferSummary(folioOperacion: String?, destinationName: String?, concept: String?)
}
