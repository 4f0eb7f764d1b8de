/*
 * Feeds a RecyclerView of ProductDetails and picks a standard or a discount layout for each row
 * from the prices in the product's last quote. getItemViewType decides the type.
 * onCreateViewHolder inflates the matching layout and wraps it in a ProductViewHolder that shares
 * the presenter. onBindViewHolder then passes the product, context, position, creditoPara value
 * and row type to that holder.
 */
package ObmeVia.productlist

import ObmeVia.presenter8.ProductActionPresenter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bazdigitalmovil.R

class ProductListAdapter(private var products: MutableList<ProductDetails>?, private val presenter: ProductActionPresenter, private val mContext: Context, private val creditoPara: String) :
    RecyclerView.Adapter<ProductViewHolder>() {

    /**
     * The two type codes are exposed through getters so ProductViewHolder can compare the type it
     * receives in bind.
     */
    companion object {
        private val STANDARD_TYPE: Int = 0
        private val DISCOUNT_TYPE: Int = 1

        fun getStandardType(): Int = STANDARD_TYPE
        fun getDiscountType(): Int = DISCOUNT_TYPE
    }

    override fun onBindViewHolder(holder: ProductViewHolder, i: Int) {
        // A null list binds nothing; apply makes the product at position i the receiver that is
        // passed to bind.
        products?.get(i)?.apply {
            holder.bind(this, mContext,i,creditoPara, (getItemViewType(i)))
        }
    }


    /**
     * A null list reports zero rows.
     */
    override fun getItemCount(): Int = products?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val product = products!![position]
        val quote:ProductDetails.PaymentPlan? = product.result?.quotes?.lastOrNull()
        // A row is a discount row only when the last quote's normal payment is greater than its
        // punctual payment. Equal amounts give a standard row. This needs a non-null list; a
        // missing last quote gives a standard row.
        return if(quote != null && quote.normalPayment > quote.punctualPayment){
            DISCOUNT_TYPE
        }else{
            STANDARD_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val itemView: View
        // Any type other than STANDARD_TYPE gets the discount layout, and each such inflation
        // calls setLoading(true) on the presenter.
        if (viewType == STANDARD_TYPE) {
             itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_consumer_product, parent, false)
        }else{
            presenter.setLoading(true)
            itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_consumer_product_with_discount, parent, false)
        }
        // Both layouts need every id that ProductViewHolder looks up in its fields, because those
        // lookups run during construction.
        return ProductViewHolder(itemView, presenter)
    }
}
