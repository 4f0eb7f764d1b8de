/*
 * Defines the card-lookup screen operations a presenter drives through ThirtyInch's TiView.
 * showCardDetails and clearCards throw UnsupportedOperationException unless overridden, and
 * showContacts does nothing by default.
 */
package ObmeVia.sendmoney.view

import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import net.grandcentrix.thirtyinch.TiView

interface CardLookupView:TiView {
    fun showCardDetails(cardNumber: String?, alias: String?, contactPhone:String?) {
        throw UnsupportedOperationException()
    }

    fun showCardError(message:String)
    fun showCardInfo(cardInfo: ConsultaTarjetaResopnseModel)

    fun setProgressVisible(visible: Boolean)

    fun showNotice(message: String)

    fun showContacts(contactsPhone: List<Any>) {
    }



    fun clearCards() {
        throw UnsupportedOperationException()
    }
}
