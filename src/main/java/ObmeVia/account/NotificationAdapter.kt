/*
 * Shows a fixed, in-memory list of notifications in a RecyclerView, with date headings alternating
 * with order-status cards. The runtime type of each entry picks its view type. Date entries get a
 * centered text view built in code, and status entries get an inflated data-binding layout.
 * onBindViewHolder also sets margins by position, giving the list 16dp outer spacing and 8dp on
 * each side of the gap between rows.
 */
package ObmeVia.account

import ObmeVia.binding.NotificationStatusBinding
import ObmeVia.notifications2.EKTNotificationDate as NotificationDate
import ObmeVia.notifications2.NotificationItem
import ObmeVia.notifications2.EKTNotificationStatusOrder as NotificationStatusOrder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bazdigitalmovil.R

class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is filled once when the adapter is created and nothing here changes it, so
     * getItemCount is always 4.
     */
    private val notifications: ArrayList<NotificationItem> = arrayListOf(
            NotificationDate("Hoy"),
            NotificationStatusOrder("Pedido enviado",
                    "Tu pedido v29881944ekt-01 está en camino. Revisa los detalles en la sección de pedidos."),
            NotificationDate("12 de marzo"),
            NotificationStatusOrder("Pedido entregado",
                    "Se entregó tu pedido v29881977ekt-01. Revisa los detalles en la sección de pedidos.")
    )

    /**
     * These two values are compared in onCreateViewHolder's when, so they must stay distinct or
     * status rows would get date holders. Nothing here reassigns dateViewType.
     */
    private var dateViewType: Int = 0
    private val statusViewType: Int = 1

    override fun getItemCount(): Int = notifications.size

    /**
     * An entry of any other NotificationItem type throws, so a new type needs a branch here and in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val notification = notifications[position]) {
            is NotificationDate -> dateViewType
            is NotificationStatusOrder -> statusViewType
            else -> throw IllegalStateException("viewType view type not supported")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                dateViewType -> {
                    // Built in code without a parent. The explicit RecyclerView.LayoutParams let
                    // the margin logic in onBindViewHolder find a layout params object it can
                    // modify.
                    val view = AppCompatTextView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                        textAlignment = View.TEXT_ALIGNMENT_CENTER

                        TextViewCompat.setTextAppearance(this, R.style.CurrentPrice)
                    }
                    DateViewHolder(view)
                }
                statusViewType -> {
                    val binding = NotificationStatusBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
                    StatusViewHolder(binding)
                }
                else -> throw IllegalStateException("$viewType view type not supported")
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Example: position 0 gets 16dp top and 8dp bottom, middle rows get 8dp on both sides, so
        // neighbouring rows sit 16dp apart. With a single item, position 0 wins over itemCount - 1
        // and its bottom margin is 8dp.
        holder.itemView.layoutParams?.let {
            if (it is RecyclerView.LayoutParams) {
                when (position) {
                    0 -> {
                        // First item
                        it.setMargins(
                                16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 8.dpToPx())
                    }
                    itemCount - 1 -> {
                        // last item
                        it.setMargins(
                                16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 16.dpToPx())
                    }
                    else -> {
                        it.setMargins(
                                16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
                    }
                }
            }
        }
        // These casts hold because the holder's type came from getItemViewType for this same
        // entry.
        val notification = notifications[position]
        when (holder) {
            is DateViewHolder -> holder.bind(notification as NotificationDate)
            is StatusViewHolder -> holder.bind(notification as NotificationStatusOrder)
        }
    }

    /**
     * The text view is itself the item view, so no layout is inflated.
     */
    class DateViewHolder(
            private val textView: TextView
    ) : RecyclerView.ViewHolder(textView) {
        fun bind(date: NotificationDate) {
            textView.text = date.date
        }
    }

    class StatusViewHolder(
            private val binding: NotificationStatusBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(notification: NotificationStatusOrder) {
            binding.notification = notification
        }

    }
}
