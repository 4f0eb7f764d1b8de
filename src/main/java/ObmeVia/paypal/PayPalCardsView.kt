/*
 * Simpler view contract for showing a card list, an empty state, a loading state or a text
 * message.
 */
package ObmeVia.paypal

import java.util.ArrayList
import mx.com.dradatro.bancadigital.paypal.data.model.TarjetaValidaPayPalBean
import net.grandcentrix.thirtyinch.TiView

interface PayPalCardsView : TiView {

    fun showEmptyState()

    fun showLoading()

    fun showMessage(message: String)

    fun showCards(cards: ArrayList<TarjetaValidaPayPalBean>)
}
