/*
 * ThirtyInch view contract that lets a presenter switch between the form and loading layouts and
 * push messages, contact strings and ClsItemsDestination lists to the screen.
 */
package mx.com.dradatro.bancadigital.recievecontacts.view

import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import net.grandcentrix.thirtyinch.TiView

interface ContactsRequestMoneyView : TiView {

    fun showView(displayView : DisplayView )

    fun showMessage(message : String)

    fun showContacts(contacts : List<String>)

    fun showDestinations(destinations: ArrayList<ClsItemsDestination>)

    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }
}
