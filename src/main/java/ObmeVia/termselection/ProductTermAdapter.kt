/*
 * Shows payment plans in a RecyclerView with one ProductTermViewHolder per row. It remembers each
 * holder it has bound, so a selection change can be pushed to all of them. Row taps reach the
 * CreditHandler through the holders, and refreshSelection then marks the chosen plan.
 */
package ObmeVia.termselection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bazdigitalmovil.R

class ProductTermAdapter (private val products: List<ProductDetails.PaymentPlan>,
                          private val creditHandler: ProductTermViewHolder.CreditHandler,
                          private val context : Context) : RecyclerView.Adapter<ProductTermViewHolder>() {

    /**
     * Each holder is added once, on its first bind, and is never removed, so recycled holders stay
     * in the list.
     */
    private var itemViewHolder: MutableList<ProductTermViewHolder> = ArrayList<ProductTermViewHolder>()

    /**
     * Each tracked holder compares the plan's term with its own tag and checks or clears itself to
     * match.
     */
    fun refreshSelection(entityOld : ProductDetails.PaymentPlan) {

        for (item in itemViewHolder) {
            item.updateSelection(entityOld)
        }

    }

    override fun onBindViewHolder(holder: ProductTermViewHolder, i: Int) {
        val item = products[i]
        holder.bind(item, context, i)
        // A recycled holder is bound again for new positions; this check keeps it from being
        // listed twice.
        if (!itemViewHolder.contains(holder)) {
            itemViewHolder.add(holder)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, i: Int): ProductTermViewHolder {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_list_term, container, false)
        return ProductTermViewHolder(view, creditHandler)
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
