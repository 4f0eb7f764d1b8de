/*
 * Fills one product specification row with a name text and a value text, stripping list brackets
 * from both; a null item or missing view leaves that text untouched.
 */
package ObmeVia.productspecs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bazdigitalmovil.R

internal class ProductSpecViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private var nameView: TextView? = itemView.findViewById(R.id.txtName)
    private var valueView: TextView? = itemView.findViewById(R.id.txtValue)

    fun bind(item: ProductDetails.ProductSpecification?) {
        nameView?.text = item?.fieldName
            ?.replace("[", "")
            ?.replace("]", "")
        // The values' text form loses its brackets and each ", " becomes a line break, so "[12,
        // 24]" shows as 12 and 24 on separate lines; brackets inside names or values are removed
        // too.
        valueView?.text = item?.fieldValues?.toString()
            ?.replace("[", "")
            ?.replace("]", "")
            ?.replace(", ", "\n")
    }
}
