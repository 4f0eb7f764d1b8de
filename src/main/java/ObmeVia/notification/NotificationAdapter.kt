/*
 * Recycler adapter that shows CoDi pay notifications as a flat list of date header rows and
 * postponed-payment rows. getItemViewType picks the row kind from each model's isHeader flag, and
 * onCreateViewHolder inflates the matching layout and holder. Header rows show the formatted hold
 * start date. Postponed rows show the bank and amount and pass a prepared Bundle to the
 * constructor callback when tapped.
 */
package ObmeVia.notification

import ObmeVia.format2.StringFormatter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bazdigitalmovil.R

class NotificationAdapter(
    private var messages: List<CoDiPayNotificationModel>,
    private var callback: (item: CoDiPayNotificationModel, bundle: Bundle, position: Int) -> Unit
) : BaseRecyclerAdapter<CoDiPayNotificationModel>(messages.toMutableList()) {

    /**
     * View type 0 means a header row and 1 means a postponed row; onCreateViewHolder relies on
     * these two codes.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // The type is read from the constructor list messages, not from the mutable copy handed to
        // the base adapter.
        return if (messages[position].isHeader)
            0 else 1
    }
    //este método es invocado cuando se necesita crear un nuevo view holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: BaseRecyclerAdapter.BaseViewHolder<CoDiPayNotificationModel>
        // Any type other than 0 falls through to the postponed layout.
        if (viewType == 0) {
            val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_date_header, parent, false)
            viewHolder = DateHeaderViewHolder(inflater)
        } else {
            val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_date_postponed, parent, false)
            viewHolder = PostponedViewHolder(inflater)
        }
        return viewHolder
    }

    /**
     * Returns 0 for every holder, whatever its row type.
     */
    override fun getSwipeDirections(viewHolder: RecyclerView.ViewHolder): Int = 0

    inner class DateHeaderViewHolder(private val binding: View) :
        BaseRecyclerAdapter.BaseViewHolder<CoDiPayNotificationModel>(binding) {

        override fun bind(data: CoDiPayNotificationModel, position: Int) {

            // The header text comes from data.holdStart passed through a fresh
            // CodiFormatUtils.formatDate call.
            view.findViewById<TextView>(ViewIds.date_header).text = CodiFormatUtils().formatDate(data.holdStart)
        }
    }

    inner class PostponedViewHolder(private val binding: View) :
        BaseRecyclerAdapter.BaseViewHolder<CoDiPayNotificationModel>(binding) {

        override fun bind(data: CoDiPayNotificationModel, position: Int) {

            view.run {
                // The bank name is interpolated into the template before String.format runs, so a
                // '%' in the name is read as a format specifier.
                findViewById<TextView>(ViewIds.name_postponed).text = String.format("Pago pospuesto a ${data.bankName}")
                findViewById<TextView>(ViewIds.amount_postponed).text = StringFormatter.formatUsdCurrency(data.amount)

                // The Bundle is built once per bind and captured by the click listener, so each
                // tap sends the same instance holding the notification's notifEnc value.
                val bundle = Bundle()
                bundle.putString("CODI_QR_RESULT", "")
                bundle.putBoolean("CODI_MSG_NOTIF", false)
                bundle.putString("MSG_ENC_NOTIF", data.notifEnc)
                findViewById<ConstraintLayout>(ViewIds.container_postponed).setOnClickListener {
                    // position is the value given at bind time, not a lookup made at click time.
                    callback.invoke(data, bundle, position)
                }
            }
        }
    }
}
