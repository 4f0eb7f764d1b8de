/*
 * Display contract for a multi-step account-selection and transfer screen, extending ThirtyInch's
 * TiView so that a presenter can drive it. Its methods cover several areas: loading and dialog
 * feedback, listings of accounts, frequent accounts and banks, step progress, card information,
 * and confirmation or detail views built from plain strings.
 */
package ObmeVia.sendmoney2

import java.util.ArrayList

import ObmeVia.accounts6.AccountSelectionState
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount

import net.grandcentrix.thirtyinch.TiView

interface SendAccountsView : TiView {
    fun showAccountProducts(list: ArrayList<AccountProduct>)
    fun showMessage(message: String)
    fun hideLoading()
    fun showInfo(message: String?)
    fun showStep(currentStep: Int)
    fun showAccountsList(accounts: MutableList<AccountProduct>)
    fun showCardInfo(accountProduct: ConsultaTarjetaResopnseModel, auto: Boolean)
    fun showAccountsFiltered(accounts: MutableList<AccountProduct>, autoCompleted: Boolean)
    fun showSelectedAccount(account: AccountProduct)
    fun hideProgress()
    /**
     * shouldContinue defaults to false, so callers can pass just the title and the error flag.
     * Overriding implementations inherit this default and cannot declare their own.
     */
    fun showSimpleDialog(title: String, isError: Boolean, shouldContinue: Boolean = false)
    fun showDetails(accountNumber: String, name: String, concepto: String, importe: String)
    fun showFrequentAccounts(accountsList: ArrayList<AccountProduct>, frequentAccounts: List<FrequentAccount>)
    fun showWarning(title: String)
    fun showEmptyState()
    /**
     * Takes an untyped list, so implementations must check element types themselves.
     */
    fun showItems(list: List<Any>)
    fun showSuccess()
    fun showBanks(list: List<CatalogoBancos>)
    fun showConfirmation(clabe: String, feeMessage: String, name: String)
    fun showTransferDetails(account: String, bank: String, concept: String, amount: String)
    fun showAccountGroups(bancaRemota: List<AccountProduct>, socioplus: List<AccountProduct>)
    fun showErrorResponse(error: AccountSelectionState)
}
