package ObmeVia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProduct
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductSelection
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The available-products list: each group's header, then its first product and its other
 * products. A tapped product goes to the listener set with setListener, or else to the click
 * listener's onProductClick.
 */
class AvailableProductsAdapter(
    private val context: Context,
    groups: List<ProductSelection>,
    private val clickListener: ViewClickListener
) : RecyclerView.Adapter<AvailableProductsAdapter.ProductViewHolder>() {

    interface ViewClickListener {
        fun onProductClick(producto: AvailableProduct)
        fun onItemClick(item: Any)
    }

    private class Row(val product: AvailableProduct, val isHeader: Boolean)

    private val rows: List<Row> = groups.flatMap { group ->
        val groupRows = ArrayList<Row>()
        group.header?.let { groupRows.add(Row(it, true)) }
        group.primary?.let { groupRows.add(Row(it, false)) }
        group.products.forEach { groupRows.add(Row(it, false)) }
        groupRows
    }

    private var productListener: ((AvailableProduct) -> Unit)? = null

    fun setListener(listener: (AvailableProduct) -> Unit) {
        productListener = listener
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position].isHeader) HEADER_ROW else PRODUCT_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_available_product_row, parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val row = rows[position]
        holder.name.text = row.product.name
        holder.label.text = row.product.label
        holder.label.visibility = if (row.product.label.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (row.isHeader) {
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.setOnClickListener {
                productListener?.invoke(row.product) ?: clickListener.onProductClick(row.product)
            }
        }
    }

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_available_product_name)
        val label: TextView = view.findViewById(R.id.tv_available_product_label)
    }

    companion object {
        private const val HEADER_ROW = 0
        private const val PRODUCT_ROW = 1
    }
}
