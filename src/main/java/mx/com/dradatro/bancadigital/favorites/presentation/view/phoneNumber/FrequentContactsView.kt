/*
 * View contract that a ThirtyInch presenter drives to list frequent contacts next to their banks,
 * with loading, error display and opening the bank list.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent
import net.grandcentrix.thirtyinch.TiView

interface FrequentContactsView : TiView {
    fun showLoading()
    fun hideLoading()
    fun showError(message: String?)
    fun showContactsAndBanks(
        contacts: List<ContactFrequent?>,
        frequentBanks: List<CatalogoBancos?>
    )

    fun showBankList()
}
