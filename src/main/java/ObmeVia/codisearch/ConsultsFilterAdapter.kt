/*
 * Shows the same header and charge rows as ConsultsAdapter, but for searching. Amounts appear as
 * USD currency text with no validation colouring, the detail line is hidden, and filterItems keeps
 * the rows whose card code contains the search text. Row types, view holder choice and swipe
 * directions follow the isHeader split, with 0 for headers and 1 for charges. removeTrailingItem
 * changes the messages list in place and notifies the removal of a header that has no charge left
 * under it.
 */
package ObmeVia.codisearch

import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.common.base.BaseFilterableAdapter
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bazdigitalmovil.R

class ConsultsFilterAdapter internal constructor(private var messages: MutableList<CoDiProcessingResultModel>,
                                                 swipeDelegate: BaseRecyclerAdapter.AdapterListener,
                                                 private var callback: (CoDiProcessingResultModel, Int) -> Unit
) : BaseFilterableAdapter<CoDiProcessingResultModel>(messages, swipeDelegate) {

    /**
     * Headers are type 0 and charges type 1, and onCreateViewHolder depends on exactly this split.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val messageCheck = messages[position]
        return if (!messageCheck.isHeader) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val viewHolder: BaseRecyclerAdapter.BaseViewHolder<CoDiProcessingResultModel>
        if(viewType == 0) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_date_header, parent, false)
            viewHolder = DateHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_charge_consult, parent, false)
            viewHolder = ConsultViewHolder(view)
        }
        return viewHolder
    }

    override fun getSwipeDirections(viewHolder: RecyclerView.ViewHolder): Int {
        // Only charge rows offer a left swipe; headers return 0.
        return if(viewHolder is DateHeaderViewHolder) {
            0
        } else if (viewHolder is ConsultViewHolder) {
            ItemTouchHelper.LEFT
        } else {
            0
        }
    }

    inner class DateHeaderViewHolder (private val binding: View) :
        BaseRecyclerAdapter.BaseViewHolder<CoDiProcessingResultModel>(binding) {
        override fun bind(data: CoDiProcessingResultModel, position: Int) {
            view.findViewById<TextView>(ViewIds.date_header).text =
                CodiFormatUtils().formatDate(data.historyStart)
        }
    }

    inner class ConsultViewHolder (private val binding: View) :
        BaseRecyclerAdapter.BaseViewHolder<CoDiProcessingResultModel>(binding) {
        override fun bind(data: CoDiProcessingResultModel, position: Int) {
            val tvTitle = view.findViewById<TextView>(ViewIds.txt_concept_consults)
            // A blank card code is shown as a dash instead of an empty title.
            tvTitle.text = if (data.cardCode.isBlank()) "-" else data.cardCode
            // -1.0 marks a missing amount and is shown as zero
            val amount =
                if (data.lancamientoMonto == -1.0) 0.0 else data.lancamientoMonto
            val tvAmount =
                view.findViewById<TextViewDecimalFormat>(ViewIds.amount_consults)
            // Unlike ConsultsAdapter, no errorCode or index check colours this amount; it only
            // goes through formatUsdCurrency.
            tvAmount.text =
                String.format(GenericMethodAmountFormat.formatUsdCurrency(amount))
            val tvDetail: TextView =
                view.findViewById(ViewIds.txt_detail_consults)
            // INVISIBLE hides the settlement text but keeps its space in the layout, so row
            // heights stay the same.
            tvDetail.visibility = View.INVISIBLE
            val clItem =
                view.findViewById<ConstraintLayout>(ViewIds.cl_item)
            // The callback receives the row's data and the position it was bound at.
            clItem.setOnClickListener { view: View? ->
                callback.invoke(data, position)
            }
        }
    }

    override fun filterItems(filtrationText: String): ArrayList<CoDiProcessingResultModel> {
        // Matching is a case-insensitive substring test on cardCode, with both sides lowercased
        // under Locale.ROOT so the device language cannot change the result; for example, "ab"
        // matches "XABY". Blank search text returns an empty list rather than every row. Header
        // rows are kept only if their own cardCode matches.
        val list = if (filtrationText.isNotBlank()) {
            messages.filter { table ->
                table.cardCode.lowercase(Locale.ROOT)
                    .contains(filtrationText.lowercase(Locale.ROOT))
            } as ArrayList<CoDiProcessingResultModel>
        } else {
            arrayListOf()
        }
        return list
    }

    /**
     * Removes the header before [position] when no item is left under it
     * @return the removed header, or null
     */
    fun removeTrailingItem(position: Int): CoDiProcessingResultModel?{
        // Uses the same rule as in ConsultsAdapter: the header just above position is removed when
        // it is the last row or the next row is also a header. The removed header is returned, and
        // null otherwise.
        val oldPosition = position - 1
        var trailing: CoDiProcessingResultModel? = null
        try {
            if((oldPosition == itemCount - 1 && messages[oldPosition].isHeader) ||
                (messages[oldPosition].isHeader && messages[position].isHeader)){
                trailing = messages[oldPosition]
                notifyItemRemoved(oldPosition)
                messages.removeAt(oldPosition)
            }
        } catch (exception: ArrayIndexOutOfBoundsException) {

        }
        return trailing
    }

}
