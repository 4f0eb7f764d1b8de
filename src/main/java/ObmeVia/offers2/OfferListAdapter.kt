/*
 * Shows a list of quoted offers as rows of one layout, each filled by OfferViewHolder. It
 * remembers every holder it has bound, so updateHolders can restyle all of them when the chosen
 * offer changes.
 */
package ObmeVia.offers2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemQuotingEKT
import mx.com.dradatro.bazdigitalmovil.R

class OfferListAdapter(private val array: List<ItemQuotingEKT>,
                       private val creditHandler: OfferViewHolder.OfferClickListener, private val context: Context, private val installments: Int)
    : RecyclerView.Adapter<OfferViewHolder>(){

    /**
     * Only onBindViewHolder adds to this list, so updateHolders reaches just the holders bound so
     * far, and the contains check keeps a recycled holder from being added twice.
     */
    private var holders = ArrayList<OfferViewHolder>()

    fun updateHolders(entityOld: ItemQuotingEKT) {
        holders.forEach{
            it.bindSelection(entityOld)
        }
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val item = array[position]
        holder.bind(item, context, position, array.size, installments)

        if(!this.holders.contains(holder)) {
            this.holders.add(holder)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): OfferViewHolder {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_three_offer, container, false)
        return OfferViewHolder(view, creditHandler)
    }

    override fun getItemCount(): Int = array.size
}
