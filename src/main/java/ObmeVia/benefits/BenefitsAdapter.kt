/*
 * Feeds a list of product specifications into a RecyclerView, inflating one row_benefits view per
 * item and letting BenefitViewHolder format its text.
 */
package ObmeVia.benefits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bazdigitalmovil.R

class BenefitsAdapter(private val items: ArrayList<ProductDetails.ProductSpecification>?)
    : RecyclerView.Adapter<BenefitViewHolder>() {

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        // The list must be non-null here, or the !! throws; a null item at that position is still
        // passed on to the holder.
        holder.bindSpecification(items?.get(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        val v: View = inflater.inflate(R.layout.row_benefits, parent, false)
        return BenefitViewHolder(v)
    }

    override fun getItemCount(): Int {
        // A null list throws here rather than reporting zero rows.
        return items?.size!!
    }
}
