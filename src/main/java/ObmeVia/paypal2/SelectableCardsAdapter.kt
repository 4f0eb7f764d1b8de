/*
 * Shows cards with a checkbox per row and collects the chosen ones in selectedCards.
 * getSelectedCards returns that list by reference, so the caller sees later taps. arrayPaypalCards
 * must be set through setCards before binding. context is assigned only in onCreateViewHolder, so
 * binding relies on a holder having been created first. Adding to and removing from the selection
 * goes through ArrayList contains and remove, so matching depends on the bean's equals.
 */
package ObmeVia.paypal2

import ObmeVia.crypto.AesBase64Cipher
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.paypal.data.model.TarjetaValidaPayPalBean
import mx.com.dradatro.bazdigitalmovil.R

class SelectableCardsAdapter : RecyclerView.Adapter<SelectableCardsAdapter.SelectableCardViewHolder>() {
    lateinit var arrayPaypalCards: ArrayList<TarjetaValidaPayPalBean>

    /** The cards to list; set before the adapter is attached. */
    fun setCards(cards: ArrayList<TarjetaValidaPayPalBean>) {
        arrayPaypalCards = cards
    }
    lateinit var context: Context
    /**
     * Starts empty, and setCards does not clear it, so chosen cards stay in it when the card list
     * is replaced.
     */
    private val selectedCards: ArrayList<TarjetaValidaPayPalBean> = ArrayList()

    class SelectableCardViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val cardNumber = v.findViewById<TextView>(ViewIds.tv_card_number)
        private val cardType = v.findViewById<TextView>(ViewIds.tv_card_type)

        fun bind(paypalCard: TarjetaValidaPayPalBean) {
            cardType.text = paypalCard.cardType
            cardNumber.text =
                Utils.getEncryptedUrl(AesBase64Cipher.decryptTrimmed(paypalCard.cardNumber))
        }
    }

    fun getSelectedCards(): ArrayList<TarjetaValidaPayPalBean> {
        return selectedCards
    }

    override fun onBindViewHolder(holder: SelectableCardViewHolder, position: Int) {
        holder.bind(arrayPaypalCards[position])
        // Restoring the checkbox from selectedCards on every bind stops a recycled row from
        // showing the previous card's check state.
        holder.itemView.findViewById<AppCompatCheckBox>(ViewIds.cb_select_card).isChecked =
            selectedCards.contains(arrayPaypalCards[position])
        // The background depends only on BadApplication.themePosition being zero, not on whether
        // this row is selected.
        holder.itemView.findViewById<LinearLayout>(ViewIds.ll_container).background = if (BadApplication.themePosition == 0) {
            ContextCompat.getDrawable(context, R.drawable.sds_corner_radiobutton_inactive)
        } else {
            ContextCompat.getDrawable(context, R.drawable.corner_pale_gray_dark)
        }
        // Tapping the row toggles the checkbox and the card's membership in the selection
        holder.itemView.findViewById<LinearLayout>(ViewIds.ll_container).setOnClickListener {
            // The position is read at tap time rather than captured at bind time, so it follows
            // moves. It is RecyclerView.NO_POSITION (-1) when the row's item has been removed but
            // layout has not yet updated.
            val checkBoxPos = holder.adapterPosition
            val isChecked =
                holder.itemView.findViewById<AppCompatCheckBox>(ViewIds.cb_select_card)
                    .isChecked
            // The checkbox state, not selectedCards, decides whether to add or remove; it is set
            // from selectedCards on every bind.
            if (!isChecked) {
                // Example: the first tap on the row for card A adds A and ticks the box. A second
                // tap finds the box checked and removes A again.
                this.selectedCards.add(arrayPaypalCards[checkBoxPos])
                holder.itemView.findViewById<AppCompatCheckBox>(ViewIds.cb_select_card)
                    .isChecked = true
            } else {
                this.selectedCards.remove(arrayPaypalCards[checkBoxPos])
                holder.itemView.findViewById<AppCompatCheckBox>(ViewIds.cb_select_card)
                    .isChecked = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableCardViewHolder {
        // Stored because onBindViewHolder needs a Context for ContextCompat.getDrawable.
        // RecyclerView creates every holder here before binding it.
        context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_paypal, parent, false)
        return SelectableCardViewHolder(v)
    }

    override fun getItemCount(): Int {
        return arrayPaypalCards.size
    }
}
