/*
 * Shows notification history in a RecyclerView grouped by day, newest first. The constructor sorts
 * the given list in place, then builds a flat list that puts a header entry before each run of
 * items with a new formatted date. View types 0 and 1 select the header or notification layout.
 * Tapping a row's delete icon asks for confirmation, removes the notification from the database
 * and from the list, and may report its historyStart to the owner, while tapping the row passes it
 * to clickCallback. Binding finishes the hosting Activity once only headers remain.
 */
package ObmeVia.codi.history

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.DeleteCoDiDB
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class CoDiProcessingAdapter(
    list: MutableList<CoDiProcessingResultModel>,
    val clickCallback: (CoDiProcessingResultModel) -> Unit,
    private val removeCallback: (Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat display list of headers and notifications. It starts empty and is filled only in init,
     * so the !! and casts below depend on it staying non-null.
     */
    private var items: MutableList<CoDiProcessingResultModel>? = ArrayList()

    init {
        list.size.toString()
        // sortWith reorders the caller's list in place, and a single item needs no sorting.
        if (list.size > 1) {
            list.sortWith(DateDescendingComparator())
        }

        // Holds the formatted date of the last header added; a new header is inserted whenever an
        // item's date differs from it.
        var lastHeaderDate = ""
        for (item in list) {
            // The grouping date is historyStart, or notifDate when historyStart is 0, the same key
            // the comparator sorts by.
            val formattedDate = if (item.historyStart == 0L) {
                CodiFormatUtils().formatDate(item.notifDate)
            } else {
                CodiFormatUtils().formatDate(item.historyStart)
            }

            // Example: sorted items A and B on one day and C on the day before give items =
            // [header, A, B, header, C].
            if (lastHeaderDate != formattedDate) {
                // The header keeps notifDate and historyStart, so its label matches the grouping
                // date.
                val headerItem = CoDiProcessingResultModel().apply {
                    isHeader = true
                    notifDate = item.notifDate
                    historyStart = item.historyStart
                }
                items!!.add(headerItem)
                lastHeaderDate = formattedDate
            }
            items!!.add(item)
        }
    }

    /**
     * Sorts newest first by passing the arguments to compareValues in swapped order.
     */
    class DateDescendingComparator<T> : Comparator<T> {
        /**
         * Casts both arguments, so this comparator works only on CoDiProcessingResultModel. The
         * key is historyStart, or notifDate when historyStart is 0; for example, keys 700 and 500
         * put the 700 item first.
         */
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o2 as CoDiProcessingResultModel).let { if (it.historyStart == 0L) it.notifDate else it.historyStart },
                (o1 as CoDiProcessingResultModel).let { if (it.historyStart == 0L) it.notifDate else it.historyStart }
            )
        }
    }

    /**
     * Used when the row sits directly under a header; confirming removes it and reports
     * historyStart through removeCallback.
     */
    private fun showDeleteWithCallbackDialog(context: Context, position: Int, databaseId: Long, historyStart: Long) {
        Utils.showAlertDialog(
            context,
            context.getString(R.string.codi_str_alert_name),
            "¿Eliminar mensaje?",
            "Eliminar",
            DialogInterface.OnClickListener { _, _ ->
                deleteItemWithCallback(position, databaseId, historyStart)
            },
            "Cancelar",
            CancelDialogListener,
            null
        )
    }

    /**
     * Used for rows that do not sit directly under a header; confirming removes only that row.
     */
    private fun showDeleteDialog(context: Context, position: Int, databaseId: Long) {
        Utils.showAlertDialog(
            context,
            context.getString(R.string.codi_str_alert_name),
            "¿Eliminar mensaje?",
            "Eliminar",
            DialogInterface.OnClickListener { _, _ ->
                deleteItemAndNotify(position, databaseId)
            },
            "Cancelar",
            DismissDialogListener,
            null
        )
    }

    /**
     * Deletes the database record, drops the list entry and redraws the whole list with
     * notifyDataSetChanged before calling removeCallback; the header above stays in items.
     */
    private fun deleteItemWithCallback(position: Int, databaseId: Long, historyStart: Long) {
        DeleteCoDiDB().removeNotificationsById(databaseId)
        items?.removeAt(position)
        notifyDataSetChanged()
        removeCallback(historyStart)
    }

    /**
     * Does the same database and list removal, but notifyItemRemoved updates only that position.
     */
    private fun deleteItemAndNotify(position: Int, databaseId: Long) {
        DeleteCoDiDB().removeNotificationsById(databaseId)
        items?.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * all also returns true for an empty list, but with no items nothing is bound, so this check
     * is not reached then.
     */
    private fun finishIfAllProcessed(context: Context) {
        if (items?.all { it.isHeader } as Boolean) {
            (context as Activity).finish()
        }
    }

    /**
     * Counts headers and notifications together.
     */
    override fun getItemCount(): Int = items?.size as Int

    // 0 for date headers, 1 for notification rows
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = items?.get(position)
        // Header entries return 0 and notification entries return 1, which onCreateViewHolder uses
        // to pick a layout.
        return if (!item?.isHeader!!) 1
        else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // Runs on every bind, so after deletions leave only headers, the next bind finishes the
        // Activity; the context must be an Activity.
        finishIfAllProcessed(context)

        val item = items?.get(position)!!

        if (item.isHeader) {
            val headerHolder = holder as DateHeaderViewHolder
            val formattedDate = if (item.historyStart == 0L) {
                CodiFormatUtils().formatDate(item.notifDate)
            } else {
                CodiFormatUtils().formatDate(item.historyStart)
            }
            headerHolder.dateHeaderView.text = formattedDate
        } else {
            val itemHolder = holder as ItemViewHolder
            itemHolder.conceptView.text = item.notifBody
            // The amount and detail views are hidden, leaving the concept text and the delete
            // icon.
            itemHolder.container.visibility = View.GONE
            itemHolder.deleteButton.visibility = View.GONE

            itemHolder.amountView.apply {
                visibility = View.VISIBLE
                // The listener reads the holder's current position, so it stays correct after
                // rows shift without a rebind.
                setOnClickListener {
                    val currentPosition = holder.adapterPosition
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Reads the entry just above. Index 0 is always a header, so a row is at
                    // position 1 or later. Example: tapping the first row under the header at
                    // position 3 reads position 3 - 1 = 2, which is the header, and takes the
                    // callback path.
                    val currentItem = items?.get(currentPosition - 1)

                    if (currentItem?.isHeader as Boolean) {
                        // databaseId and historyStart come from the item captured at bind time,
                        // while the position comes from the holder at click time.
                        showDeleteWithCallbackDialog(
                            holder.itemView.context,
                            currentPosition,
                            item.databaseId,
                            item.historyStart
                        )
                    } else {
                        showDeleteDialog(holder.itemView.context, currentPosition, item.databaseId)
                    }
                }
            }

            // Passes the bound item to the owner.
            itemHolder.detailView.setOnClickListener {
                clickCallback(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates the date header layout; any other type inflates the notification row.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_date_header, parent, false)
            DateHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_charge_consult, parent, false)
            ItemViewHolder(view)
        }
    }

    inner class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateHeaderView: TextView = itemView.findViewById(R.id.date_header)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val detailView: ConstraintLayout = itemView.findViewById(R.id.consults_item_container)
        val conceptView: TextView = itemView.findViewById(R.id.txt_concept_consults)
        val deleteButton: TextView = itemView.findViewById(R.id.txt_detail_consults)
        val container: TextViewDecimalFormat = itemView.findViewById(R.id.amount_consults)
        /**
         * The delete_item view, which gets the delete click listener in onBindViewHolder.
         */
        val amountView: ImageView = itemView.findViewById(R.id.delete_item)
    }

    /**
     * Both listeners do nothing on click; the dialogs use them as the cancel action.
     */
    private object CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }
}
