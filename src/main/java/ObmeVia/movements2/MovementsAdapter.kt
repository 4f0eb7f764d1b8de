/*
 * Shows a list of ClsItemsResume entries in a RecyclerView, one row per entry with header and
 * detail text. onCreateViewHolder inflates the row layout, and the holder looks up its text views
 * once. onBindViewHolder then fills those views from the entry at that position and picks the
 * detail color. updateMovements replaces the list reference and redraws, and getItemCount reads
 * that same list, so the list reference is the state all methods share.
 */
package ObmeVia.movements2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R

class MovementsAdapter(
        private var context : Context?,
        private var listMov : ArrayList<ClsItemsResume>) : RecyclerView.Adapter<MovementsAdapter.MovementViewHolder>() {

    /**
     * Every branch assigns the color and text, so recycled holders do not keep earlier values.
     */
    override fun onBindViewHolder(holder: MovementViewHolder, position: Int) {

        // The three colors are read from the context on each bind; context must be non-null by
        // then, or the !! throws.
        val brandSecondary = context!!.resources.getColor(R.color.sds_color_secondary3
        )
        val redColor = context!!.resources.getColor(R.color.sds_color_system_error1)
        val greenColor = context!!.resources.getColor(R.color.bluish_green)

        // Only the first row gets a status color
        if(position == 0 && (listMov[position].subtitleThreeConcept == "C" || listMov[position].subtitleThreeConcept == "A"))
            // Example: an entry at position 0 with subtitleThreeConcept "R" shows green, while the
            // same entry at position 3 keeps the layout's detail color.
            holder.detail.setTextColor(redColor)
        else if(position == 0 && (listMov[position].subtitleThreeConcept == "R"))
            holder.detail.setTextColor(greenColor)
        else if(position == 0 && (listMov[position].subtitleThreeConcept == "V"))
            holder.detail.setTextColor(brandSecondary)
        else
            holder.detail.setTextColor(holder.detailColors)

        // An empty concept clears the text from the row this holder showed before.
        if (listMov[position].subtitleOneConcept != "") {
            holder.header.text = listMov[position].subtitleOneConcept
        } else {
            holder.header.text = ""
        }
        if (listMov[position].subtitleTwoConcept != "") {
            holder.detail.text = listMov[position].subtitleTwoConcept
        } else {
            holder.detail.text = ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovementViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_cashdollar, parent, false)
        return MovementViewHolder(view)
    }

    fun updateMovements(listMovements : ArrayList<ClsItemsResume>){
        listMov = listMovements
        // The new list is kept by reference and every row is rebound, since no per-item change is
        // reported.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = listMov.size

    inner class MovementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var header: TextView = itemView.findViewById(R.id.tv_header)
        var detail: TextView = itemView.findViewById(R.id.tv_mov_detail)
        /**
         * Captured from the layout when the holder is created, before any bind recolors it, so the
         * last color branch can restore the original.
         */
        val detailColors = detail.textColors
        var footer: TextView = itemView.findViewById(R.id.tv_footer)
    }

}
