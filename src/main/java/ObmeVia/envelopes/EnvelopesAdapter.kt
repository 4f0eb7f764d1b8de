/*
 * A RecyclerView adapter that mixes envelope rows with a total row in one fixed list.
 * getItemViewType marks an envelope with idType 1 as TOTAL, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder repeats the idType test to fill that holder. Envelope rows
 * decrypt and format the amount, show the type label when isApartadoAut is set, tint the icon and
 * report clicks by position. The total row shows wholeSumEnvelope as USD currency.
 */
package ObmeVia.envelopes

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter
import ObmeVia.payroll6.AmountFormatter
import mx.com.dradatro.bancadigital.envelopes.EnvelopeColors
import mx.com.dradatro.bancadigital.envelopes.data.Envelopes
import mx.com.dradatro.bazdigitalmovil.R

class EnvelopesAdapter(
    private var context: Context,
    private var list: List<Envelopes>,
    internal val listener: OnEnvelopeClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    // An envelope with idType 1 is shown as the total row
    override fun getItemViewType(position: Int): Int  {
        // For example, idType 1 gives TOTAL (1), and idType 0 or 2 gives ITEM (0).
        return if(list[position].idType != 1) ITEM else TOTAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            // Any view type other than TOTAL gets the envelope layout.
            viewType != TOTAL -> {
                val envelopeView = inflater.inflate(R.layout.item_envelope_list, parent, false)
                EnvelopeViewHolder(envelopeView)
            }
            else -> {
                val wholeSum = inflater.inflate(R.layout.item_whole_sum, parent, false)
                TotalViewHolder(wholeSum)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is the same test as getItemViewType, so each cast below matches the holder created
        // for this position.
        if (list[position].idType != 1) {
            (holder as EnvelopeViewHolder)

            holder.nameView.text = list[position].descripcion
            // The amount arrives encrypted
            val string: String = AesBase64Cipher.decryptTrimmed(list[position].monto)
            // The decrypted text is what gets formatted, not the raw monto value.
            holder.amountView.text = AmountFormatter.formatAmount(string)

            // INVISIBLE keeps the label's space, so the row layout does not shift between rows.
            if(list[position].isApartadoAut){
                holder.typeView.visibility = View.VISIBLE
            }else{
                holder.typeView.visibility = View.INVISIBLE
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A null color sets the tint list to null, which clears any tint left on a
                // recycled row.
                holder.iconView.backgroundTintList =
                    list[position].color?.let { ContextCompat.getColorStateList(context, EnvelopeColors.colorFor(it)) }
            } else {
                // Before Lollipop a null color leaves the old filter on a recycled row.
                list[position].color?.let {
                    holder.iconView.background.setColorFilter(
                        ContextCompat.getColor(context, EnvelopeColors.colorFor(it)),
                        PorterDuff.Mode.SRC_ATOP)
                }
            }
            // The listener receives the position captured at bind time.
            holder.cardView.setOnClickListener { listener.onEnvelopeClick(position) }

        } else {
            (holder as TotalViewHolder).sumView.text =
                StringFormatter.formatUsdCurrency(list[position].wholeSumEnvelope)

        }
    }

    interface OnEnvelopeClickListener {
        fun onEnvelopeClick(position: Int)
    }

    inner class EnvelopeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView : TextView = itemView.findViewById(R.id.tv_name_envelope)
        val amountView : TextView = itemView.findViewById(R.id.tv_amount_envelope)
        val iconView : ImageView = itemView.findViewById(R.id.iv_envelope_item)
        val cardView : CardView = itemView.findViewById(R.id.cv_envelopes)
        val typeView : TextView = itemView.findViewById(R.id.tv_id_type_envelopes)
    }

    inner class TotalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sumView : TextView = itemView.findViewById(R.id.tv_sum_amount_envelope)
    }

    companion object {

        /**
         * These view type codes are returned by getItemViewType and checked in onCreateViewHolder.
         */
        const val ITEM = 0
        const val TOTAL = 1
    }

}
