/*
 * Shows a list whose row 0 is a payment-capacity header, followed by one row per product. Setting
 * capacity rebinds only the header, and setProducts replaces the products and notifies only rows
 * from 1 on. The header shows one of two cards, depending on SessionState.isActive(), and both
 * cards call onCapacityClick when tapped. Product rows bind an image pager with dots, a
 * struck-through normal price and a weekly-pay label, and pass taps to onProductClick with the
 * product and its adapter position.
 */
package mx.com.dradatro.bancadigital.elektra.plp.adapter

import ObmeVia.binding.ItemPlpProductBinding
import ObmeVia.binding.PaymentCapacityBinding as LayoutInfoPaymentCapacityBinding
import ObmeVia.product2.ProductImagesAdapter
import ObmeVia.session.SessionState
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.Producto
import mx.com.dradatro.bancadigital.elektra.util.custom_views.dotsindicatorview.DotsIndicatorController
import mx.com.dradatro.bancadigital.elektra.util.extensions.applyAnnotations
import mx.com.dradatro.bancadigital.elektra.util.extensions.getTextAsSpannableString
import mx.com.dradatro.bancadigital.elektra.util.extensions.toSpannableStringBuilder
import mx.com.dradatro.bazdigitalmovil.R

class PLPAdapter : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private const val PRODUCTS_ITEM = 0
        private const val CAPACITY_PAYMENT_ITEM = 1
    }

    /** Sets the business capacity ammount*/
    var capacity = 0L
        set(value) {
            field = value
            // The header always sits at position 0, so only that row needs rebinding when capacity
            // changes.
            notifyItemChanged(0)
    }

    /**
     * Position p above 0 shows productList[p - 1]. Changing this list directly, without
     * setProducts, sends no change notices.
     */
    val productList: ArrayList<Producto> = ArrayList()
    override fun getItemCount(): Int {
        // The extra row is the header, so an empty product list still gives a count of 1.
        return productList.size + 1
    }

    private var onProductClick: ((Producto, Int) -> Unit)? = null
    private var onCapacityClick: (() -> Unit)? = null
    fun setOnCapacityClick(block: () -> Unit) {
        onCapacityClick = block
    }

    fun setOnProductClick(block: (Producto, Int) -> Unit) {
        onProductClick = block
    }

    fun setProducts(list: List<Producto>) {
        val oldSize = productList.size
        productList.apply {
            clear()
            addAll(list)
        }
        // Only positions starting at 1 are notified, so the header at 0 is not rebound. The range
        // of old rows is removed and the new one inserted, so the count and the notices match.
        notifyItemRangeRemoved(1, oldSize)
        notifyItemRangeInserted(1, list.size)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            (holder as CapacityViewHolder).bind(capacity)
        } else {
            // Subtracting 1 skips the header. For example, position 3 shows productList[2].
            val product = productList[position - 1]
            (holder as ProductViewHolder).bind(product)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType returns type 0 only for position 0, so this branch builds the capacity
        // header holder.
        return if (viewType == PRODUCTS_ITEM) {
            val binding = LayoutInfoPaymentCapacityBinding.inflate(inflater, parent, false)
            CapacityViewHolder(binding)
        } else {
            val binding = ItemPlpProductBinding.inflate(inflater, parent, false)
            ProductViewHolder(binding)
        }
    }

    override fun getItemViewType(viewType: Int): Int {
        // The parameter is the adapter position. Position 0 gets type 0 (the header), and every
        // other position gets type 1 (a product).
        return if (viewType == 0) PRODUCTS_ITEM else CAPACITY_PAYMENT_ITEM
    }

    inner class CapacityViewHolder(private val binding: LayoutInfoPaymentCapacityBinding) :
        ViewHolder(binding.root) {

        fun bind(capacity: Long) {
            if (SessionState.isActive()) {
                binding.withLogin(capacity)
            } else {
                binding.noLogin()
            }
        }

        /**Vinculación cuando el usuario esta logueado */
        private fun LayoutInfoPaymentCapacityBinding.withLogin(capacity: Long) {
            cvPaymentCapacity.visibility = View.VISIBLE
            // The Long is printed as plain digits, so 1500 gives "$1500 semanales".
            tvWeeklyPaymentCapacityAvailable.text = String.format("$%s semanales", capacity)
            // Only one of the two cards is visible at a time, and noLogin does the reverse.
            cvPaymentInsufficientCapacity.visibility = View.GONE

            infoPaymentCapacityButton.setOnClickListener {
                // The callback is read at tap time, so setOnCapacityClick can be called after
                // binding.
                onCapacityClick?.invoke()
            }
        }

        /**Vinculación cuando el usuario es un invitado */
        private fun LayoutInfoPaymentCapacityBinding.noLogin() {
            cvPaymentCapacity.visibility = View.GONE
            cvPaymentInsufficientCapacity.visibility = View.VISIBLE
            tvPaymentInsufficientCapacity1.text = itemView.getTextAsSpannableString(R.string.label_limit_capacity_message).toSpannableStringBuilder()
                .applyAnnotations(itemView.context,)

            infoPaymentInsufficientButton.setOnClickListener {
                onCapacityClick?.invoke()
            }
        }
    }

    inner class ProductViewHolder(private val binding: ItemPlpProductBinding) :
        ViewHolder(binding.root) {
        fun bind(product: Producto) {
            val adapter = ProductImagesAdapter(product.imageUrls, 3)
            binding.product = product
            binding.productImagesPagerHome.adapter = adapter
            // The dot indicator is shown only when the product has more than one image.
            binding.tlImageProductHome.isVisible = product.imageUrls.size > 1
            // OR adds the strike-through flag and keeps the other paint flags. Binding again
            // leaves it set.
            binding.tvNormalPrice.paintFlags =
                binding.tvNormalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // product.mainTerm is passed to applyAnnotations to fill the weekly-pay label.
            binding.tvWeekPay.text = itemView
                .getTextAsSpannableString(R.string.label_week_pay)
                .toSpannableStringBuilder()
                .applyAnnotations(
                    itemView.context,
                    product.mainTerm
                )

            DotsIndicatorController(
                binding.productImagesPagerHome,
                binding.tlImageProductHome
            ).attach()

            // If onProductClick is null when a row binds, no listeners are set here, so
            // setOnProductClick should be called before rows are bound.
            if (onProductClick != null) {
                binding.containerMain.setOnClickListener {
                    // adapterPosition is read at tap time and counts the header, so the first
                    // product reports 1.
                    onProductClick?.invoke(product, adapterPosition)
                }
                // Taps on a product image also open the product.
                adapter.setOnItemClickListener { _, _ ->
                    onProductClick?.invoke(product, adapterPosition)
                }
            }
        }
    }
}
