/*
 * Shows processing results in a RecyclerView, newest first, grouped under date header rows, and
 * lets the list be filtered by card code. The constructor sorts the given list in place. It then
 * builds historicalCharges by inserting a synthetic header model before each run of items that
 * share a formatted historyStart. historicalCharges is the list bound to views, and
 * originalHistoricalCharges is the source for filtering; publishResults swaps the filtered list
 * in. For rows with errorCode 1, formatStatus and formatStatusColor choose the amount's format
 * code and color. They use civIndex, cicIndex and whether accountReference equals the decrypted
 * reference.
 */
package ObmeVia.consults

import kotlin.comparisons.compareValues
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Comparator
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bazdigitalmovil.R

class ConsultsAdapter(
    list: MutableList<CoDiProcessingResultModel>,
    private val coDiLocalModel: CoDiDataLocalModel2,
    val clickCallback: (CoDiProcessingResultModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Formatted date of the last header inserted in init; a row whose formatted date differs from
     * it gets a new header before it.
     */
    private var lastHeaderDate = ""

    /**
     * Decrypted once per adapter from the local model's operationId, sourceAccount and payeeName;
     * formatStatus and formatStatusColor compare each row's accountReference against it.
     */
    private var reference = CodiCrypto().decryptWithKeys(
        hotWord = coDiLocalModel.operationId,
        keySource = coDiLocalModel.sourceAccount,
        encStr = coDiLocalModel.payeeName
    )

    /**
     * Fallback amount color, fixed per adapter: sds_color_text1 when themePosition is zero,
     * otherwise sds_color_background3.
     */
    private var color =
        if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3

    /**
     * Full list with headers, used as the filter source; after init it is the same list object as
     * historicalCharges, not a copy.
     */
    private var originalHistoricalCharges = mutableListOf<CoDiProcessingResultModel>()
    /**
     * Rows currently bound, headers included; replaced whenever a filter publishes results.
     */
    private var historicalCharges = mutableListOf<CoDiProcessingResultModel>()

    init {
        list.size.toString()
        if (list.size > 1) {
            // Sorts the caller's own list in place, newest historyStart first, so rows of one date
            // are adjacent before headers are inserted.
            list.sortWith(ReverseDateComparator())
        }
        list.forEach {
            val date = CodiFormatUtils().formatDate(it.historyStart)
            // Example: formatted dates A, A, B produce header A, item, item, header B, item; the
            // header model sets only isHeader and historyStart.
            if (lastHeaderDate != date) {
                lastHeaderDate = date
                historicalCharges.add(
                    CoDiProcessingResultModel().apply {
                        isHeader = true
                        historyStart = it.historyStart
                    }
                )
            }
            historicalCharges.add(it)
        }
        originalHistoricalCharges = historicalCharges
    }

    // Returns 1 or 2 for the matching combinations of both codes and the reference, otherwise -1.
    private fun formatStatus(civIndex: Int, cicIndex: Int, accountReference: String?): Int {
        val status: Int
        // If either index is below 1, the result is -1 whatever the reference is.
        if (civIndex >= 1 && cicIndex >= 1) {
            status = when {
                // Branch order matters. Both codes 40127 with a matching reference give 1 before
                // the plain both-codes case gives 2. With only one code at 40127, cic 40127 and
                // civ 5 give 1, and civ 40127 with cic 5 gives 2.
                civIndex == 40127 && cicIndex == 40127 && accountReference == reference -> 1
                civIndex == 40127 && cicIndex == 40127 -> 2
                cicIndex == 40127 -> 1
                civIndex == 40127 -> 2
                else -> -1
            }
        } else {
            status = -1
        }
        return status
    }

    // Color counterpart of formatStatus: 1 is green, 2 is error, -1 is the default color.
    private fun formatStatusColor(civIndex: Int, cicIndex: Int, accountReference: String?): Int {
        return when {
            civIndex >= 1 && cicIndex >= 1 -> when {
                civIndex == 40127 && cicIndex == 40127 && accountReference == reference -> R.color.bluish_green
                civIndex == 40127 && cicIndex == 40127 -> R.color.sds_color_system_error1
                cicIndex == 40127 -> R.color.bluish_green
                civIndex == 40127 -> R.color.sds_color_system_error1
                else -> color
            }

            else -> color
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val listFilter: MutableList<CoDiProcessingResultModel>
                // An empty query returns the full list object itself, so publishing it makes
                // historicalCharges and originalHistoricalCharges the same list again.
                if (charSequence.toString().isEmpty()) {
                    listFilter = originalHistoricalCharges
                } else {
                    listFilter = ArrayList()
                    originalHistoricalCharges.forEach {
                        // A row matches when its cardCode contains either the query lowercased
                        // with the default locale or the query as typed. So 'AB' matches cardCode
                        // 'xaby' or 'xABy' but not 'xAby'.
                        if (it.cardCode.contains(charSequence.toString()
                                .lowercase(Locale.getDefault())) || it.cardCode.contains(charSequence)
                        ) {
                            listFilter.add(it)
                        }
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = listFilter
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The filtered list becomes the bound list, so later positions index into it.
                historicalCharges = filterResults.values as MutableList<CoDiProcessingResultModel>
                notifyDataSetChanged()
                lastHeaderDate = ""
            }
        }
    }

    override fun getItemCount() = historicalCharges.size

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Header models map to ITEM_HEADER and every other row maps to ITEM_VIEW.
        // onCreateViewHolder and onBindViewHolder rely on this same split for their holder casts.
        return when (historicalCharges[position].isHeader) {
            true -> ITEM_HEADER
            else -> ITEM_VIEW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val charge = historicalCharges[position]

        if (charge.isHeader) {
            with(holder as DateHeaderViewHolder) {
                dateView.text = CodiFormatUtils().formatDate(charge.historyStart)
            }
        } else {
            with(holder as TransactionViewHolder) {
                // A blank card code is shown as a dash.
                conceptView.text = when (charge.cardCode.isBlank()) {
                    true -> "-"
                    else -> charge.cardCode
                }

                amountView.apply {
                    // The default color is set first, so a recycled view does not keep a status
                    // color from an earlier row; only errorCode 1 replaces it below.
                    setTextColor(ContextCompat.getColor(itemView.context, color))
                    // The format code passed to formatCurrency is formatStatus's result when
                    // errorCode is 1, and -1 otherwise.
                    text = CodiFormatUtils().formatCurrency(charge.amount, when (charge.errorCode) {
                        1 -> formatStatus(charge.civIndex, charge.cicIndex, charge.accountReference)
                        else -> -1
                    })

                    if(charge.errorCode == 1) {
                        formatStatusColor(charge.civIndex, charge.cicIndex, charge.accountReference).let {
                            setTextColor(ContextCompat.getColor(context, it))
                        }
                    }
                }

                detailView.text = CoDiMessageBuilder().getSettlementStatus(charge.errorCode)

                // The listener captures this position's model, so a click reports the charge bound
                // here.
                container.setOnClickListener {
                    clickCallback(charge)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_HEADER -> DateHeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_date_header, parent, false)
            )

            else -> TransactionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_charge_consult, parent, false)
            )
        }
    }


    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val ITEM_HEADER = 0
        private const val ITEM_VIEW = 1
    }

    inner class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById(R.id.date_header)
    }


    inner class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.consults_item_container)
        val conceptView: TextView = itemView.findViewById(R.id.txt_concept_consults)
        val detailView: TextView = itemView.findViewById(R.id.txt_detail_consults)
        val amountView: TextViewDecimalFormat = itemView.findViewById(R.id.amount_consults)

    }

    class ReverseDateComparator : Comparator<CoDiProcessingResultModel> {

        override fun compare(
            currentDate: CoDiProcessingResultModel,
            nextDate: CoDiProcessingResultModel,
        ): Int {
            // The arguments are swapped, so a later historyStart sorts first. With values 5 and 3,
            // compareValues(3, 5) is negative and 5 precedes 3.
            return compareValues(nextDate.historyStart, currentDate.historyStart)
        }
    }
}
