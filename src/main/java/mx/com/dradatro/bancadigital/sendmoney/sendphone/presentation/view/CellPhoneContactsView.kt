/*
 * Lets a ThirtyInch presenter fill the phone contacts screen with the bank catalog and frequent
 * contacts, or an empty state when there are none, and switch to loading or show a message.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent
import net.grandcentrix.thirtyinch.TiView

interface CellPhoneContactsView: TiView {

    enum class DisplayView{
        FORM_VIEW,
        LOADING_VIEW,
    }

    fun setDisplayView(displayView: DisplayView)
    fun showBanks(catalogoBancos: List<CatalogoBancos>)
    fun showContacts(cellPhoneContactList: ArrayList<ContactFrequent>)
    fun showEmptyContacts()
    fun hideLoading()
    fun showMessage(message: String)

}
