/*
 * Shows a list of ItemDetailEKT entries in a RecyclerView, one row per entry with its quantity,
 * description and total price. onCreateViewHolder inflates item_detailpayment_ekt, and the nested
 * view holder looks up the three text views once, so onBindViewHolder only copies values into
 * them. The list is read on every bind and count call, so it must be non-null whenever the
 * RecyclerView asks.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemDetailEKT
import mx.com.dradatro.bazdigitalmovil.R

class ItemDetailAdapter (
    private val mContext: Context,
    private var items: MutableList<ItemDetailEKT>?
) :
    RecyclerView.Adapter<ItemDetailAdapter.ItemDetailViewHolder>() {
    /**
     * Establece los datos necesarios según el item del detalle
     */
    override fun onBindViewHolder(myViewHolder: ItemDetailViewHolder, position: Int) {
        // Quantity and total price are shown through toString, with no number formatting.
        myViewHolder.amountView.text = items!![position].getQuantity().toString()
        myViewHolder.descriptionView.text = items!![position].getDescription()
        myViewHolder.priceView.text = items!![position].getTotalPrice().toString()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemDetailViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_detailpayment_ekt, viewGroup, false)
        return ItemDetailViewHolder(view)
    }

    override fun getItemCount() = items!!.size

    class ItemDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val amountView: TextView = itemView.findViewById(R.id.tv_article_quantity)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_description)
        val priceView: TextView = itemView.findViewById(R.id.tv_price)
    }
}
