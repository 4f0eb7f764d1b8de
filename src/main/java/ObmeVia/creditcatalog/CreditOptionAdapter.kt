/*
 * Lists InboundCreditFragment.OptionItem entries, one item_inbound_options row each, with the
 * row's title and subtitle filled from the item at its position.
 */
package ObmeVia.creditcatalog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.credit.personalcredit.fragment.InboundCreditFragment
import mx.com.dradatro.bazdigitalmovil.R

class CreditOptionAdapter(private var context: Context, private var listOption: ArrayList<InboundCreditFragment.OptionItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the narrower OptionHolder, while the adapter is typed on plain ViewHolder, so
     * onBindViewHolder casts back.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {

        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_inbound_options, parent, false)
        return OptionHolder(view)
    }

    override fun getItemCount(): Int {
        return listOption.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds since onCreateViewHolder creates an OptionHolder for every view type.
        val holderOption = holder as OptionHolder
        val optionItem = listOption[position]
        holderOption.titleView.text = optionItem.title
        holderOption.subtitleView.text = optionItem.subTitle


    }

    /**
     * Finds the row's views once when the holder is created, so each bind only sets text on the
     * stored references.
     */
    inner class OptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var titleView: TextView
        internal var subtitleView: TextView
        private var iconView: ImageView

        init {

            this.titleView = itemView.findViewById(R.id.tv_title_option)
            this.subtitleView = itemView.findViewById(R.id.tv_subtitle_option)
            this.iconView = itemView.findViewById(R.id.iv_icono)
        }
    }
}
