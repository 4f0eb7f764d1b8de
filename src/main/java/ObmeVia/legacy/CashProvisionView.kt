/*
 * ThirtyInch view contract for a cash provision flow. The presenter feeds it the source accounts,
 * a commission quote, one of three provision response types and the execution result. It wraps
 * requests in showLoading and hideLoading and reports failures through showError.
 */
package ObmeVia.legacy

import java.util.ArrayList

import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface CashProvisionView: TiView {
    /**
     * Both lists are nullable, so an implementation must cope with either one being null before it
     * renders.
     */
    fun showAccounts(accounts: ArrayList<AccountProduct>?, aliases: ArrayList<String>?)
    fun showCommission(commission: CashProvisionCommissionM055TDCTAZResponse)
    fun showLoading()
    fun hideLoading()
    fun showCashProvision(cashProvision: CashProvisionTAZResponse)
    fun showCashProvisionTdc(cashProvision: CashProvisionMBH1M053TDCTAZResponse)
    fun showCashProvisionTaz(cashProvision: CashProvisionMBH1M053TAZResponse)
    fun showExecution(response: CashProvisionExecuteTDCTAZResponse)
    fun showError(message: String)
    fun goBack()

    companion object

}
