package mx.com.dradatro.bancadigital.newsendmoney.presentation.view

import ObmeVia.accounts6.AccountSelectionState
import android.view.View
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import net.grandcentrix.thirtyinch.TiView

/**
 * View of the new send-money screen (accounts, cellphones and the proximity radar), driven by
 * TransferAndCellphonePresenterImpl.
 */
interface NewMoneyTransfersView : TiView {

    /** A Banco Azteca card was found for the chosen destination. */
    fun showSuccess()

    /** The phone belongs to a Banco Azteca customer with this name. */
    fun showConfirmation(destinationName: String?, lastName: String?, mLastName: String?)

    /** User data for the radar icon: name, surname, phone and account, all encrypted. */
    fun showTransferDetails(nameUsr: String, lastName: String, phone: String, acc: String)

    /** User data for the full proximity radar, in the same order as [showTransferDetails]. */
    fun showProximityRadar(nameUsr: String, lastName: String, phone: String, acc: String)

    fun showMessage(message: String)
    fun showOperationError(message: String)
    fun openLocationFragment()
    fun showHelp()

    /** 1 shows the loading dialog, 0 hides it. */
    fun showStep(step: Int)

    /** The destination may go on (phone checked). */
    fun hideLoading()

    /** The frequent destination may go on (frequent phone checked). */
    fun hideProgress()

    fun showAccountsList(list: MutableList<AccountProduct>?)
    fun showCardInfo(response: ConsultaTarjetaResopnseModel, isFromRadar: Boolean)
    fun showAccountsFiltered(accountAllowedsAux: MutableList<AccountProduct>, isOwnAccount: Boolean)
    fun showAccountProducts(accountFrecuentes: ArrayList<AccountProduct>)
    fun showFrequentAccounts(accountFrecuentes: ArrayList<AccountProduct>, cuentasPropias: List<FrequentAccount>)
    fun showAccountGroups(own: List<AccountProduct>?, frequent: List<AccountProduct>?)
    fun showSelectedAccount(account: AccountProduct)
    fun showBanks(lstCompanies: List<CatalogoBancos>)

    /** The destination lists (own, frequent accounts and cellphones) of the chosen origin. */
    fun showErrorResponse(mapperAccounts: AccountSelectionState)

    fun showSimpleDialog(message: String, showX: Boolean, isErrorDialog: Boolean = false)
    fun showInfo(message: String)
    fun showPhoneContacts(contactsPhone: List<Any>)

    /** The radar opens with the user's data (the presenter's name for [showProximityRadar]). */
    fun openRadar(nameUsr: String, lastName: String, phone: String, acc: String) =
        showProximityRadar(nameUsr, lastName, phone, acc)

    /** The radar icon gets the user's data (the presenter's name for [showTransferDetails]). */
    fun openRadarAlternate(nameUsr: String, lastName: String, phone: String, acc: String) =
        showTransferDetails(nameUsr, lastName, phone, acc)

    /** Location is off or refused: the radar can't run; [titleRes] 0 keeps the default title. */
    fun showLocationError(titleRes: Int = 0) = showStep(0)

    /** Asks the user to turn location on. */
    fun showLocationSettings() = openLocationFragment()

    /** The search panel of the screen: shown or not, closed by its button or by back. */
    interface SearchPanel {
        val isAllowed: Boolean
        fun onCloseClick(view: View?)
        fun closeSearch()
    }
}
