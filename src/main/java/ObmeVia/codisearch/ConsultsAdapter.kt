/*
 * Shows CoDi charge query results in a RecyclerView as date header rows and charge rows, both
 * CoDiProcessingResultModel and told apart by isHeader. getItemViewType maps each row to 0
 * (header) or 1 (charge), onCreateViewHolder inflates the matching layout, and the view holders
 * fill it; only charge rows are given a left swipe. For charge rows with errorCode 1, the amount's
 * colour and the rank passed to formatCurrency come from the same CIC/CIV checks against the alias
 * stored by setAlias. removeTrailingItem and mapPendingUpdates change the messages list in place
 * and notify the adapter for each change.
 */
package ObmeVia.codisearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.resourceColor
import mx.com.dradatro.bazdigitalmovil.R

class ConsultsAdapter internal constructor(
    private var messages: MutableList<CoDiProcessingResultModel>,
    private val context: Context,
    swipeDelegate: BaseRecyclerAdapter.AdapterListener,
    private var callback: (CoDiProcessingResultModel, Int) -> Unit
) : BaseRecyclerAdapter<CoDiProcessingResultModel>(messages, swipeDelegate) {
    /**
     * Resolved once when the adapter is built, then reused for every amount that gets no
     * validation colour.
     */
    private val defaultColor: Int =
        context.resourceColor(R.color.sds_color_text1, R.color.sds_color_background3)
    /**
     * Compared with each row's ncvValue; it stays empty until setAlias is called.
     */
    private var alias: String = ""

    // Colour of the amount, from the CIC/CIV validation codes and whether the value matches the alias
    private fun computeResultColor(cic: Int, civ: Int, cvv: String?): Int {
        // Both indexes must be at least 1, or the default colour is used. For example, cic 40127,
        // civ 40127 and an ncvValue equal to alias give bluish_green. The same indexes with a
        // different value give the error colour. cic 40127 with civ 12 gives the error colour, cic
        // 12 with civ 40127 gives bluish_green, and cic 12 with civ 12 gives the default.
        return if (cic >= 1 && civ >= 1) {
            if (cic == 40127 && civ == 40127 && cvv == alias) {
                R.color.bluish_green
            } else if (cic == 40127 && civ == 40127 && cvv != alias) {
                R.color.sds_color_system_error1
            } else if (cic == 40127 && civ != 40127) {
                R.color.sds_color_system_error1
            } else if (cic != 40127 && civ == 40127) {
                R.color.bluish_green
            } else {
                defaultColor
            }
        } else {
            defaultColor
        }
    }

    // Same checks as computeResultColor: 1 for a match, 2 for a mismatch, -1 otherwise
    private fun computeResultRank(cic: Int, civ: Int, cvv: String?): Int {
        // Must stay in step with computeResultColor, so green amounts rank 1 and error-coloured
        // ones rank 2. For example, cic 0 with civ 40127 fails the lower bound and ranks -1.
        return if (cic >= 1 && civ >= 1) {
            if (cic == 40127 && civ == 40127 && cvv == alias) {
                1
            } else if (cic == 40127 && civ == 40127 && cvv != alias) {
                2
            } else if (cic == 40127 && civ != 40127) {
                2
            } else if (cic != 40127 && civ == 40127) {
                1
            } else {
                -1
            }
        } else {
            -1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The base result is discarded; the type depends only on isHeader.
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
        // Type 0 gets the header layout; any other value gets the charge layout.
        if(viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_date_header, parent, false)
            viewHolder = DateHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_charge_consult, parent, false)
            viewHolder = ConsultViewHolder(view)
        }
        return viewHolder
    }

    override fun getSwipeDirections(viewHolder: RecyclerView.ViewHolder): Int {
        // Headers return 0, so they offer no swipe direction; charge rows may be swiped left.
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
            // A header row shows only the formatted historyStart of its model.
            view.findViewById<TextView>(ViewIds.date_header).text =
                CodiFormatUtils().formatDate(data.historyStart)
        }
    }

    inner class ConsultViewHolder (private val binding: View) :
        BaseRecyclerAdapter.BaseViewHolder<CoDiProcessingResultModel>(binding) {
        override fun bind(data: CoDiProcessingResultModel, position: Int) {
            val tvTitle = view.findViewById<TextView>(ViewIds.txt_concept_consults)
            // A blank card code is shown as a dash, so the title is never left empty.
            tvTitle.text = if (data.cardCode.isBlank()) "-" else data.cardCode
            val tvAmount =
                view.findViewById<TextViewDecimalFormat>(ViewIds.amount_consults)
            // Only errorCode 1 colours the amount from the validation indexes; other codes get the
            // default colour.
            if (data.errorCode == 1) {
                tvAmount.setTextColor(
                    ContextCompat.getColor(
                        tvAmount.context,
                        computeResultColor(
                            data.cicIndex,
                            data.civIndex,
                            data.ncvValue
                        )
                    )
                )
            } else {
                tvAmount.setTextColor(defaultColor)
            }
            // Any errorCode other than 1 passes rank -1, which pairs with the default colour set
            // just above.
            tvAmount.text = if(data.errorCode == 1) {
                CodiFormatUtils().formatCurrency(
                    data.lancamientoMonto,
                    computeResultRank(
                        data.cicIndex,
                        data.civIndex,
                        data.ncvValue
                    )
                )
            } else {
                CodiFormatUtils().formatCurrency(data.lancamientoMonto, -1)
            }
            val tvDetail: TextView =
                view.findViewById(ViewIds.txt_detail_consults)
            // The detail line shows the settlement text chosen by the row's errorCode.
            tvDetail.text =
                CoDiMessageBuilder().getSettlementStatus(data.errorCode)
            val clItem =
                view.findViewById<ConstraintLayout>(ViewIds.cl_item)
            // The callback receives the row's data and the position this row was bound at.
            clItem.setOnClickListener { view: View? ->
                callback.invoke(data, position)
            }
        }
    }

    /**
     * Removes the header before [position] when no item is left under it
     * @return the removed header, or null
     */
    fun removeTrailingItem(position: Int): CoDiProcessingResultModel?{
        // Example: when a charge row has gone from [H1, A, H2] with itemCount 3 and position 3,
        // oldPosition 2 is the last row and a header, so H2 is dropped. With [H1, H2, B] and
        // position 1, two adjacent headers cause H1 to be dropped. The || short-circuits, so
        // messages[position] is not read when the first test already holds.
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

    /**
     * Hands the current rows to [collect], which returns the (index, new value) pairs to apply;
     * each of those rows is replaced and redrawn.
     */
    fun mapPendingUpdates(collect: (List<CoDiProcessingResultModel>) -> List<Pair<Int, CoDiProcessingResultModel>>) {
        // collect receives the adapter's own list, not a copy, and each index it returns must lie
        // inside that list. A repeated index is written and redrawn once per pair, so the last
        // value wins.
        collect(messages).forEach { (index, item) ->
            messages[index] = item
            notifyItemChanged(index)
        }
    }

    /** Same as [mapPendingUpdates], under the name the codimvvm charge list uses. */
    fun updateItemsWith(collect: (List<CoDiProcessingResultModel>) -> List<Pair<Int, CoDiProcessingResultModel>>) =
        mapPendingUpdates(collect)

    /**
     * Nothing is redrawn here, so rows already bound keep colours based on the old alias until
     * they are bound again.
     */
    fun setAlias(alias: String) {
        this.alias = alias
    }
}
