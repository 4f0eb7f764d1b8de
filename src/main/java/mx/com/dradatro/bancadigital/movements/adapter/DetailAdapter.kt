/*
 * Feeds an AdapterView from a list of ClsItemsResume entries. Each row shows an entry's first
 * subtitle concept as its header and its second as its detail. A new row is inflated only when no
 * recycled one is offered, and its ViewHolder is stored in the view tag. Reused rows read that
 * holder back instead of searching the layout again.
 */
package mx.com.dradatro.bancadigital.movements.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R

class DetailAdapter(private val context: Context?,
                    private val listMov: ArrayList<ClsItemsResume>) : BaseAdapter() {

    override fun getCount(): Int = listMov.size

    override fun getItem(position: Int): Any {
        return listMov[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var movementView: View
        val holder: ViewHolder
        val inflater : LayoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A null convertView means no recycled row is available. Otherwise the row was created by
        // this adapter, so its tag holds the ViewHolder set below and the cast holds.
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params and
            // leaves attaching it to the AdapterView.
            movementView = inflater.inflate(R.layout.item_detail_taz, parent, false)
            holder = ViewHolder(movementView)
            movementView.tag = holder
        }else{
            movementView = convertView
            holder = movementView.tag as ViewHolder
        }
        holder.getHeader().text = listMov[position].subtitleOneConcept
        holder.getDetail().text = listMov[position].subtitleTwoConcept

        return movementView
    }

    /**
     * Caches the row's TextView lookups so that binding a recycled row skips findViewById.
     */
    private class ViewHolder(view: View) {
        private val headerView: TextView
        private val detailView: TextView
        private val urlView: TextView


        init {
            this.headerView = view.findViewById(R.id.tv_header)
            this.detailView = view.findViewById(R.id.tv_mov_detail)
            this.urlView = view.findViewById(R.id.tv_url)

        }
        fun getHeader(): TextView {
            return headerView
        }
        fun getDetail(): TextView {
            return detailView
        }

    }

}
