/*
 * Feeds a RecyclerView with the account menu: an optional header row for the latest order,
 * followed by three fixed option rows. Position 0 is the order header only after setOrder has been
 * called, and in that case every option row sits one position lower. getItemCount,
 * getItemViewType, onBindViewHolder and setPersonalInfoWarning all apply that same shift. Taps on
 * the header or an option navigate through the tapped view's NavController. A header tap first
 * runs the callback registered with setOnOrderClickListener.
 */
package ObmeVia.account

import ObmeVia.binding.AccountOptionItemBinding
import ObmeVia.binding.MyAccountHeaderLastOrderBinding
import ObmeVia.notifications2.MyAccountOption
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.DetalleProducto
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido
import mx.com.dradatro.bazdigitalmovil.R

class AccountMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ids are matched as literal strings by setPersonalInfoWarning and OptionClickListener, so
     * renaming one breaks both lookups. Only "DATOS" is given an info icon.
     */
    private val options: List<MyAccountOption> = arrayListOf(
            MyAccountOption(
                    id = "PEDIDOS",
                    iconResId = R.drawable.ic_product_shipping,
                    labelStringResId = R.string.label_my_account_option_orders
            ),
            MyAccountOption(
                    id = "DATOS",
                    iconResId = R.drawable.ic_buttom_nav_account,
                    labelStringResId = R.string.label_my_account_option_personal_info,
                    infoIconResId = R.drawable.ic_warning_red
            ),
            MyAccountOption(
                    id = "DIRECCIONES",
                    iconResId = R.drawable.ic_address,
                    labelStringResId = R.string.label_my_account_option_addresses
            )
    )

    /**
     * Runs before navigation when the order header is tapped; while null, the tap only navigates.
     */
    private var onOrderClick: (() -> Unit)? = null

    /**
     * A non-null order adds a header row at adapter position 0; nothing here sets it back to null.
     */
    private var order: Pedido? = null

    /**
     * The previous state picks the notification: replacing an existing order only rebinds row 0,
     * while the first order inserts a row and pushes every option down by one.
     */
    fun setOrder(order: Pedido) {
        val hasOrder = this.order != null
        this.order = order
        if (hasOrder) {
            notifyItemChanged(0)
        } else {
            notifyItemInserted(0)
        }
    }

    fun setPersonalInfoWarning(visible :Boolean) {
        // Example: with an order shown and "DATOS" at index 1 in options, the row to refresh is
        // adapter position 2.
        val offset = if (order != null) 1 else 0
        val personalInfoIndex = options.indexOfFirst { it.id == "DATOS" }
        // -1 means no option has that id, and then nothing is changed or notified.
        if (personalInfoIndex != -1) {
            options[personalInfoIndex].setInfoIconVisible(visible)
            notifyItemChanged(personalInfoIndex + offset)
        }
    }

    /**
     * Example: three options plus an order gives 4 rows; without an order, 3.
     */
    override fun getItemCount(): Int = options.size + if (order != null) 1 else 0

    /**
     * Type 0 is the order header and type 1 an option row; onCreateViewHolder accepts only these
     * two and throws for anything else.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && order != null) {
            0
        } else {
            1
        }
    }

    fun setOnOrderClickListener(onClick: () -> Unit) {
        onOrderClick = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                0 -> {
                    val binding = MyAccountHeaderLastOrderBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
                    OrderHeaderViewHolder(binding)
                }
                1 -> {
                    val binding = AccountOptionItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )

                    AccountOptionViewHolder(binding)
                }
                else -> throw IllegalStateException("$viewType view type not supported")
            }

    /**
     * The header branch binds nothing while order is null. The option branch removes the header
     * shift, so position 1 with an order reads options[0].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OrderHeaderViewHolder -> order?.let { holder.bind(it) }
            is AccountOptionViewHolder -> {
                val offset = if (order != null) 1 else 0
                val accountOption = options[position - offset]
                holder.bind(accountOption)
            }
        }
    }

    /**
     * Declared inner so the click handler can read the adapter's onOrderClick.
     */
    inner class OrderHeaderViewHolder(
            private val binding: MyAccountHeaderLastOrderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(order: Pedido) {
            val context = binding.root.context
            binding.order = order
            // Shows only the first product; with an empty list, binding.product is cleared.
            if (order.productos.isNotEmpty()) {
                binding.product = order.productos[0]
            } else {
                binding.product = null
            }
            bindSubtitle(context, order.fechaEntrega)
            bindTotals(context, order.estatus, order.fechaEntrega)

            // The listener captures this order and passes it under "ORDER_KEY" to the order-detail
            // destination. bundleOf throws IllegalArgumentException when a value's type cannot go
            // into a Bundle.
            binding.container.setOnClickListener {
                onOrderClick?.invoke()
                val action = R.id.action_id_nav_graph_account_to_id_nav_graph_order_detial
                it.findNavController().navigate(action, bundleOf("ORDER_KEY" to order))
            }
        }

        private fun bindSubtitle(context: Context, date: String?) {


        }

        private fun bindTotals(context: Context, status: String?, date: String?) {


        }


    }

    class AccountOptionViewHolder(
            private val binding: AccountOptionItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(accountOption: MyAccountOption) {
            binding.item = accountOption
            // A fresh listener on each bind makes a recycled row navigate for the option it now
            // shows.
            binding.rootLayout.setOnClickListener(
                    OptionClickListener(accountOption)
            )
        }

        private class OptionClickListener(private val option: MyAccountOption) : View.OnClickListener {
            override fun onClick(view: View) {
                // Ids other than the three handled here are ignored on tap. Only the address
                // destination receives an argument, flagAccount = true.
                when (option.id) {
                    "PEDIDOS" -> view.findNavController().navigate(R.id.action_id_nav_graph_account_to_id_nav_graph_orders)

                    "DIRECCIONES" -> {
                        val bundle = Bundle()
                        bundle.putBoolean("flagAccount", true)
                        view.findNavController()
                                .navigate(R.id.action_id_nav_graph_account_to_id_nav_graph_delivery_address_activity, bundle)
                    }
                    "DATOS" -> view.findNavController()
                            .navigate(R.id.action_id_nav_graph_account_to_id_nav_graph_edit_contact_infomation)
                }
            }

        }
    }

    companion object {

    }

}
