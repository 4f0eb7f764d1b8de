/*
 * Shows a title row followed by one row per order in a RecyclerView. updateOrders replaces the
 * adapter's own list, and the item count is that list plus one. getItemViewType gives position 0
 * the header type, so onCreateViewHolder builds a styled text view for it and inflates the order
 * item binding for every other row. onBindViewHolder moves each later position back by one to
 * index the list. Tapping an order row opens one of two navigation destinations, chosen by the
 * order's status, with the order passed in the bundle.
 */
package ObmeVia.account

import ObmeVia.binding.ItemOrderBinding as OrderItemBinding2
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bazdigitalmovil.R

class OrdersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list, and updateOrders copies the caller's items into it, so later
     * changes to the caller's list do not reach the rows.
     */
    private val orders = arrayListOf<Pedido>()

    fun updateOrders(list: List<Pedido>) {
        orders.clear()
        orders.addAll(list)
        // The list may change size, so every row is refreshed; position 0 stays the header.
        notifyDataSetChanged()
    }

    /**
     * The extra row is the header, so an empty list still gives a count of 1 and shows only the
     * title.
     */
    override fun getItemCount() = orders.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> holder.bind()
            is OrderHolder -> {
                // Only positions 1 and up reach here, so position 1 maps to orders[0].
                val order = this.orders[position - 1]
                holder.bind(order)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The header is created in code rather than inflated, and full-width layout params are
            // set because a bare view has none.
            TITLE_HEADER -> HeaderHolder(AppCompatTextView(parent.context).apply {
                layoutParams =
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                TextViewCompat.setTextAppearance(this, R.style.SupportText)
            })
            CONTENT_ITEM -> {
                // attachToParent is false because RecyclerView adds the row view itself.
                val binding = OrderItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                OrderHolder(binding)
            }
            else -> error("$viewType view type not supported")
        }
    }

    // Position 0 holds the header text; orders start at position 1
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TITLE_HEADER
            else -> CONTENT_ITEM
        }
    }

    /**
     * Inner so that bind can read the adapter's itemCount.
     */
    inner class OrderHolder(private val binding: OrderItemBinding2) : RecyclerView.ViewHolder(binding.root) {
        fun bind(pedido: Pedido) {
            val context = binding.root.context

            (binding.root.layoutParams as? RecyclerView.LayoutParams)?.let { params ->
                if (adapterPosition == itemCount - 1) {
                    // Only the last row gets a 24 dp bottom margin. With three orders, itemCount
                    // is 4 and the last row's adapterPosition is 3. Both branches set all margins
                    // on every bind because holders are recycled across positions.
                    params.setMargins(
                        16.dpToPx, 8.dpToPx, 16.dpToPx, 24.dpToPx
                    )
                } else {
                    params.setMargins(
                        16.dpToPx, 8.dpToPx, 16.dpToPx, 8.dpToPx
                    )
                }
            }
            binding.apply {
                order = pedido
                // Only the first product is bound, and the guard prevents an index error when the
                // order has no products.
                if (pedido.productos.isNotEmpty()) productDetail = pedido.productos[0]
            }
            bindSummary(context, pedido.fechaEntrega)
            bindDetails(context, pedido.estatus, pedido.fechaEntrega)
            binding.rootLayout.setOnClickListener {
                // Only an exact, case-sensitive "cancelado" opens the cancel screen. Any other
                // status, null included, opens the detail screen. Both routes put the order under
                // "ORDER_KEY", so Pedido must be a type bundleOf accepts.
                if (pedido.estatus == "cancelado") {
                    Navigation.findNavController(it).navigate(
                        R.id.action_id_nav_graph_orders_to_id_nav_graph_cancel_order,
                        bundleOf("ORDER_KEY" to pedido)
                    )
                } else {
                    Navigation.findNavController(it).navigate(
                        R.id.action_id_nav_graph_orders_to_id_nav_graph_order_detial,
                        bundleOf("ORDER_KEY" to pedido)
                    )
                }
            }
        }

        private fun bindSummary(context: Context, date: String?) {
        }

        private fun bindDetails(context: Context, status: String?, date: String?) {
        }
    }

    /**
     * Not inner because it needs no adapter state.
     */
    class HeaderHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
        fun bind() {
            (textView.layoutParams as? RecyclerView.LayoutParams)?.setMargins(
                16.dpToPx, 24.dpToPx, 16.dpToPx, 18.dpToPx
            )
            textView.text = textView.context.getString(R.string.label_presiona_pedido)
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val TITLE_HEADER = 0
        private const val CONTENT_ITEM = 1
    }
}
