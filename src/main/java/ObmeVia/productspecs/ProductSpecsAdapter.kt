/*
 * Lists product specifications in a RecyclerView, inflating one row_product_specs view per item
 * and letting ProductSpecViewHolder fill it from the item at that position.
 */
package ObmeVia.productspecs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bazdigitalmovil.R

internal class ProductSpecsAdapter(
    private val specifications: ArrayList<ProductDetails.ProductSpecification>?
) : RecyclerView.Adapter<ProductSpecViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductSpecViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_product_specs, parent, false)
        return ProductSpecViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductSpecViewHolder, position: Int) {
        // A null list or a null item throws here, even though bind accepts null.
        holder.bind(specifications?.get(position)!!)
    }

    /**
     * A null list throws as soon as the RecyclerView asks for the count.
     */
    override fun getItemCount(): Int = specifications!!.size
}
