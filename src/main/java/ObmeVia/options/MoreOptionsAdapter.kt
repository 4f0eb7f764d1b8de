/*
 * Lists ItemForYou entries in RecyclerView rows inflated from item_for_you, each row showing an
 * icon, title, subtitle, description and action text. Holders are built in onCreateViewHolder and
 * filled by bind on each onBindViewHolder call. Tapping a row's action text reports that item's
 * idOption, not its list position, through OnOptionClickListener.
 */
package ObmeVia.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ObmeVia.foryou2.ItemForYou

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

class MoreOptionsAdapter(
    private val moreOptionsList: List<ItemForYou>,
    val onClickMoreOptions: OnOptionClickListener
) : RecyclerView.Adapter<MoreOptionsAdapter.OptionViewHolder>() {

    /**
     * Receives the tapped item's idOption, even though the parameter is named position.
     */
    interface OnOptionClickListener {
        fun onOptionClick(position: Int)
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The listener is set once per holder and reads adapterPosition at click time, so a
            // recycled holder reports the item it currently shows.
            itemView.findViewById<TextView>(ViewIds.tvActionOption)
                .setOnClickListener {
                    onClickMoreOptions
                        .onOptionClick(moreOptionsList[adapterPosition].idOption)
                }
        }
        
        fun bind(itemForYou: ItemForYou) {
            // The icon field holds a drawable resource name, which getIdentifier resolves to an id
            // in the app's package before Glide loads it.
            Glide.with(itemView.context)
                .load(itemView.context.resources.getIdentifier(itemForYou.icon, "drawable", itemView.context.packageName))
                .into(itemView.findViewById<ImageView>(ViewIds.ivIcon))
            itemView.findViewById<TextView>(ViewIds.tvTitleOption).text = itemForYou.title
            itemView.findViewById<TextView>(ViewIds.tvMessageOption).text = itemForYou.subtitle
            itemView.findViewById<TextView>(ViewIds.tvDescriptionOption).text = itemForYou.description
            itemView.findViewById<TextView>(ViewIds.tvActionOption).text = itemForYou.action
        }
    }

    override fun getItemCount(): Int {
        return moreOptionsList.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(moreOptionsList[position])
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_for_you, parent, false)
        return OptionViewHolder(view)
    }

}
