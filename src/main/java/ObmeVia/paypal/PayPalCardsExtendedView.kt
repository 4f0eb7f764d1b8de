/*
 * View contract for a card screen with loading, message, single-card, card-list, no-cards and
 * dialog states. showDialog receives a PayPalNoCardsListener.
 */
package ObmeVia.paypal

import java.util.ArrayList
import mx.com.dradatro.bancadigital.paypal.data.model.TarjetaValidaPayPalBean
import net.grandcentrix.thirtyinch.TiView

interface PayPalCardsExtendedView : TiView {
    fun showLoading()
    fun hideLoading()
    fun showMessage(message: String)
    fun showCard(card : TarjetaValidaPayPalBean)
    fun showCardList(cards : ArrayList<TarjetaValidaPayPalBean>)
    fun showNoCards()
    fun showDialog(payPalNoCardsListener: PayPalNoCardsListener)
    fun hideDialog()
    fun onCardSelected()
}
