/*
 * Shows a list of ProductItem entries in a RecyclerView, one row per item. onCreateViewHolder
 * inflates the item_elektra_vales row, and the holder looks up its two text views once.
 * onBindViewHolder then fills those views from the item at the bound position, and getItemCount
 * keeps positions within listItem.
 */
package ObmeVia.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bazdigitalmovil.R

class ElektraAdapter(private var context: Context?, private var listItem: ArrayList<ProductItem>) : RecyclerView.Adapter<ElektraAdapter.ElektraViewHolder>()
{
    override fun onBindViewHolder(holder: ElektraViewHolder, itemPosition: Int)
    {
        holder.titleView.text = listItem[itemPosition].description
        // The SKU gets a label prefix, so an item with sku ABC12 shows the subtitle "sku: ABC12".
        holder.subtitleView.text = "sku: ${listItem[itemPosition].sku}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElektraViewHolder
    {
        return ElektraViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_elektra_vales, parent, false))
    }

    override fun getItemCount():Int
    {
        return listItem.size
    }

    inner  class ElektraViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    {
        val titleView: TextView = itemView.findViewById(R.id.txv_text_title)
        val subtitleView: TextView = itemView.findViewById(R.id.txv_text_subtittle)
    }
}
