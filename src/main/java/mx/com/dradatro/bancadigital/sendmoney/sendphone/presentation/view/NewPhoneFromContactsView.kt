/*
 * Contract for the new-phone-destination screen: a ThirtyInch presenter shows the chosen number
 * with its display name and bank, lists destinations, shows messages and toggles loading.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view

import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import net.grandcentrix.thirtyinch.TiView

interface NewPhoneFromContactsView: TiView{

    enum class DisplayView{
        FORM_VIEW,
        LOADING_VIEW,
    }

    fun showPhoneDetails(phonenumber: String, phoneDisplayName: String, bankName: String)
    fun showContacts(list: ArrayList<ClsItemsDestination>)
    fun setDisplayView(displayView: DisplayView)
    fun showMessage(message: String)
    fun hideLoading()



}
