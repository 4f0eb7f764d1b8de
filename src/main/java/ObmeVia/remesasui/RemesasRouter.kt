/*
 * Declares the calls remittance screens make on their host: dialogs and loading indicators that
 * report back through StateCallback, titles and progress, catalog lists, the user's current
 * selections and details of the transfer being built.
 */
package ObmeVia.remesasui

import ObmeVia.rates.CatalogItem
import ObmeVia.transfer3.Beneficiary2
import ObmeVia.transfer3.DestinationCountry
import ObmeVia.transfer3.Relationship2
import ObmeVia.transfer3.TransactionReason
import ObmeVia.transfer3.TransferRequest
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.StateCallback

interface RemesasRouter {
    fun showItemsDialog(title: String, callback: StateCallback)
    fun setTitle(title: String)
    fun showError(msg: String, callback: StateCallback)
    /**
     * Returns the destination-country list.
     */
    fun getCategories(): ArrayList<DestinationCountry>
    /** The national flow's recipients (its favourite beneficiaries). */
    fun getCatalogs(): ArrayList<ObmeVia.model5.Beneficiary2>
    fun getAmounts(): ArrayList<String>
    fun getCurrencyCode(): String
    /**
     * Returns plain strings for a type key, unlike the typed catalog getters around it.
     */
    fun getItemsFor(type: String): ArrayList<String>
    fun getSelectedAmount(): String
    fun getSelectedOrigin(): String
    fun getSelectedRecipient(): String
    fun getDestinationCode(): String
    fun getPaymentMethods(): ArrayList<TransactionReason>
    fun getOrigins(): ArrayList<Relationship2>
    fun getSelectedCurrency(): String
    fun getSelectedDestination(): String
    /**
     * This Beneficiary2 comes from transfer3, a different type from the model5 Beneficiary2 that
     * getCatalogs returns.
     */
    fun getRecipients(): ArrayList<Beneficiary2>
    /**
     * Returns a TransferRequest object rather than a code.
     */
    fun getOperationType(): TransferRequest
    fun setReference(reference: String)
    fun setCoordinates(latitude: Double, longitude: Double)
    fun dismissDialog(callback: StateCallback)
    fun setEnabledWithMessage(enabled: Boolean, msg: String)
    /**
     * Saves the selected reason and relationship of the transfer.
     */
    fun saveSelection(reason: String, relationship: String)
    fun showConfirmation(title: String, content: String, value: String)
    fun showLoading(callback: StateCallback)
    fun isEnabled(): Boolean
    /**
     * Shows the step's fragment with its title; id and step drive the progress indicator.
     */
    fun startActivityForResult(activity: Fragment, title: String, id: Int, step: Int)
    fun setProgress(value: Int, step: Int)
    fun restoreSelection(key: String, value: String)
    fun hideLoading(callback: StateCallback)
    fun showDetail(nameM: String, lastnameFM: String, lastnameSM: String)
    fun showMessage(title: String?, message: String)
    fun hasPendingData(): Boolean
}
