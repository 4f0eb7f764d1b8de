/*
 * Shows a list of InfoMetaData in a RecyclerView. Each row is inflated from item_info_meta, and
 * its three views are looked up once in the view holder. Each bind copies an item's title and
 * subtitle into the row and shows or removes its divider.
 */
package ObmeVia.infometa

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.InfoMetaData
import mx.com.dradatro.bazdigitalmovil.R

class InfoMetaAdapter(private var context: Context, private val items: ArrayList<InfoMetaData>) : RecyclerView.Adapter<InfoMetaAdapter.InfoMetaViewHolder>() {

    override fun onBindViewHolder(myViewHolder: InfoMetaViewHolder, position: Int) {
        // title and visible must be non-null, since a null in either throws when the row is bound.
        myViewHolder.titleView.text = items[position].title!!.toString()
        myViewHolder.subtitleView.text = items[position].subTitle.toString()
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        myViewHolder.dividerView.visibility = if(items[position].visible!!) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoMetaViewHolder {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        val inflater = LayoutInflater.from(context).inflate(R.layout.item_info_meta, parent, false)
        return InfoMetaViewHolder(inflater)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class InfoMetaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title_meta)
        val subtitleView: TextView = itemView.findViewById(R.id.tv_subtitle_meta)
        val dividerView: View = itemView.findViewById(R.id.vv_divider)
    }

}
