/*
 * ThirtyInch view contract that a presenter drives to toggle loading, list accounts with or
 * without payment services, show the allowed account and report errors.
 */
package ObmeVia.views4

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface AccountSelectionView : TiView {
    fun hideLoading()
    fun showAccounts(accounts:List<AccountProduct>)
    fun showAccountsWithServices(accounts:List<AccountProduct>, servicesList:List<PaymentDetails>)
    /**
     * Only errorTitle is required; the other two default to empty strings.
     */
    fun showErrorMessage(errorTitle:String, titleMessage:String="", errorMessage:String="")
    fun showAllowedAccount(allowed: AccountAllowed)
    fun showLoading()
    fun setLoading(loading: Boolean)
}
