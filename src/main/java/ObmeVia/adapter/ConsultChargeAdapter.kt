package ObmeVia.adapter

import ObmeVia.format2.StringFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The charges of the CoDi consults ("Cobros"): one row per charge with its concept, amount and
 * settlement status; a tap hands the charge to [onItemClick]. The rows arrive already opened with
 * the keys of [session]. The filter keeps the charges whose concept contains the search text
 * (ignoring case); a blank text shows them all.
 */
class ConsultChargeAdapter(
    private val charges: MutableList<CoDiProcessingResultModel>,
    session: CoDiDataLocalModel2,
    private val onItemClick: (CoDiProcessingResultModel?) -> Unit
) : RecyclerView.Adapter<ConsultChargeAdapter.ChargeViewHolder>(), Filterable {

    private var shown: List<CoDiProcessingResultModel> = charges.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_charge_consult, parent, false)
        return ChargeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChargeViewHolder, position: Int) = holder.bind(shown[position])

    override fun getItemCount(): Int = shown.size

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString()?.trim().orEmpty().lowercase(Locale.ROOT)
            val matches = if (text.isEmpty()) charges.toList()
            else charges.filter { it.cardCode.lowercase(Locale.ROOT).contains(text) }
            return FilterResults().apply {
                values = matches
                count = matches.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            shown = (results?.values as? List<CoDiProcessingResultModel>) ?: charges.toList()
            notifyDataSetChanged()
        }
    }

    inner class ChargeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(charge: CoDiProcessingResultModel) {
            itemView.findViewById<TextView>(R.id.txt_concept_consults)!!.text =
                if (charge.cardCode.isBlank()) "-" else charge.cardCode
            // -1.0 marks a missing amount and is shown as zero.
            val amount = if (charge.lancamientoMonto == -1.0) 0.0 else charge.lancamientoMonto
            itemView.findViewById<TextViewDecimalFormat>(R.id.amount_consults)!!.text =
                StringFormatter.formatUsdCurrency(amount)
            itemView.findViewById<TextView>(R.id.txt_detail_consults)!!.text =
                CoDiMessageBuilder().getSettlementStatus(charge.errorCode)
            itemView.findViewById<ConstraintLayout>(R.id.cl_item)!!.setOnClickListener {
                onItemClick(charge)
            }
        }
    }
}
