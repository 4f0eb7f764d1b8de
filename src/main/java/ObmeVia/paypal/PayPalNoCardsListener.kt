/*
 * Single-method callback interface. PayPalCardsExtendedView.showDialog takes an instance of it.
 */
package ObmeVia.paypal

interface PayPalNoCardsListener {
    fun showNoCards()
}
