/*
 * Lists TarjetaValidaPayPalBean cards in a RecyclerView and reports a tapped card to a listener.
 * Each row shows the card type and the card number, which is decrypted with AesBase64Cipher and
 * then passed through Utils.getEncryptedUrl. Both the card list and the listener are lateinit, so
 * setCards and setOnCardSelectedListener must run before the list is laid out or tapped. If they
 * don't, getItemCount or the click handler throws UninitializedPropertyAccessException.
 */
package ObmeVia.paypal2

import ObmeVia.crypto.AesBase64Cipher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.paypal.data.model.TarjetaValidaPayPalBean
import mx.com.dradatro.bazdigitalmovil.R

class PayPalCardsAdapter : RecyclerView.Adapter<PayPalCardsAdapter.CardViewHolder>() {
    lateinit var arrayPaypalCards: ArrayList<TarjetaValidaPayPalBean>
    lateinit var onClickCardSelectec: OnCardSelectedListener

    /** The cards to list; set before the adapter is attached. */
    fun setCards(cards: ArrayList<TarjetaValidaPayPalBean>) {
        arrayPaypalCards = cards
    }

    fun setOnCardSelectedListener(listener: OnCardSelectedListener) {
        onClickCardSelectec = listener
    }

    class CardViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val cardNumber = v.findViewById<TextView>(ViewIds.tv_card_number)
        private val cardType = v.findViewById<TextView>(ViewIds.tv_card_type)

        fun bind(paypalCard: TarjetaValidaPayPalBean) {
            cardType.text = paypalCard.cardType
            cardNumber.text =
                Utils.getEncryptedUrl(AesBase64Cipher.decryptTrimmed(paypalCard.cardNumber))
        }
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(arrayPaypalCards[position])
        // A new listener replaces the previous one on every bind and captures this bind's
        // position. A recycled row therefore reports the card it was last bound to.
        holder.itemView.findViewById<CardView>(ViewIds.cv_card).setOnClickListener {
            onClickCardSelectec.onCardSelected(arrayPaypalCards[position])
        }
    }

    override fun getItemCount(): Int {
        return arrayPaypalCards.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_selected_cards, parent, false);
        return CardViewHolder(v)
    }

    interface OnCardSelectedListener {
        fun onCardSelected(card: TarjetaValidaPayPalBean)
    }
}
