/*
 * Shows CoDi processing results in a RecyclerView as two kinds of rows, date headers and
 * notifications, chosen by each item's isHeader flag. The same list is handed to
 * BaseRecyclerAdapter together with the swipe delegate, and getSwipeDirections lets only
 * notification rows swipe left. removeEmptyDateHeader drops a header left with no rows beneath it,
 * notifying before removing, and tapping a notification row passes its item and bound position to
 * callback.
 */
package ObmeVia.codi7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bazdigitalmovil.R

class CodiNotificationAdapter(
        private var notifications: MutableList<CoDiProcessingResultModel>,
        swipeActionDelegate: BaseRecyclerAdapter.AdapterListener,
        private var callback: (CoDiProcessingResultModel, Int) -> Unit
) : BaseRecyclerAdapter<CoDiProcessingResultModel>(notifications, swipeActionDelegate) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Type 0 marks a header and 1 a notification; onCreateViewHolder maps 0 to
        // DateHeaderHolder and every other value to ConsultHolder.
        return when (notifications[position].isHeader) {
            true -> 0
            false -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                0 -> DateHeaderHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_date_header, parent, false)
                )
                else -> ConsultHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_charge_consult, parent, false)
                )
            }


    /**
     * Headers return 0, which turns swiping off for them; any holder other than ConsultHolder gets
     * 0 as well.
     */
    override fun getSwipeDirections(viewHolder: RecyclerView.ViewHolder): Int {
        return when (viewHolder) {
            is DateHeaderHolder -> 0
            is ConsultHolder -> ItemTouchHelper.LEFT
            else -> 0
        }
    }

    /**
     * Looks at the item before position and removes and returns it when it is a header followed by
     * nothing or by another header; otherwise returns null. For [H1, H2, N] and position 1,
     * indexes 0 and 1 are both headers, so H1 is removed. For [N, H] and position 2, index 1
     * equals itemCount - 1 and is a header, so H goes; the first branch matches, so
     * notifications[2] is never read.
     */
    fun removeEmptyDateHeader(position: Int): CoDiProcessingResultModel? {

        return try {
            val notificationPos = position - 1
            when {
                notificationPos == itemCount - 1 && notifications[notificationPos].isHeader -> {
                    notifications[notificationPos].also {

                        notifyItemRemoved(notificationPos)
                        notifications.removeAt(notificationPos)
                    }
                }
                notifications[notificationPos].isHeader && notifications[position].isHeader -> {
                    notifications[notificationPos].also {
                        notifyItemRemoved(notificationPos)
                        notifications.removeAt(notificationPos)
                    }
                }

                else -> null
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            null
        }
    }


    inner class DateHeaderHolder(private val binding: View) :
        BaseRecyclerAdapter.BaseViewHolder<CoDiProcessingResultModel>(binding) {

        override fun bind(data: CoDiProcessingResultModel, position: Int) {
            // A historyStart of 0 makes the header fall back to notifDate.
            binding.findViewById<TextView>(ViewIds.date_header).text =
                if (data.historyStart == 0L) CodiFormatUtils().formatDate(data.notifDate)
                else CodiFormatUtils().formatDate(data.historyStart)
        }
    }

    inner class ConsultHolder(private val binding: View) :
            BaseRecyclerAdapter.BaseViewHolder<CoDiProcessingResultModel>(binding) {

        override fun bind(data: CoDiProcessingResultModel, position: Int) {
            view.apply {

                findViewById<TextView>(ViewIds.txt_concept_consults).text = data.notifBody

                findViewById<TextViewDecimalFormat>(ViewIds.amount_consults).visibility = View.GONE
                findViewById<TextView>(ViewIds.txt_detail_consults).visibility = View.GONE

                findViewById<ConstraintLayout>(ViewIds.layout_consult).setOnClickListener {
                    callback(data, position)
                }
            }
        }
    }
}
