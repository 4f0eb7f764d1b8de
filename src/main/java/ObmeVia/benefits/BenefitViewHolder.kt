/*
 * Binds one product specification's field values into a row, one value per line.
 */
package ObmeVia.benefits

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bazdigitalmovil.R

class BenefitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var valueView: TextView? = itemView.findViewById(R.id.txtValue)

    fun bindSpecification(specification: ProductDetails.ProductSpecification?){
        // For a value list whose toString() is "[A, B]", the result is "A\nB"; a null
        // specification or null list sets the text to null, which shows an empty view.
        valueView?.text = specification?.fieldValues?.toString()
                ?.replace("[", "")
                ?.replace("]", "")
                ?.replace(", ", "\n")
    }

}
