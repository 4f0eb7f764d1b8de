/*
 * Shows a list of plain strings in a RecyclerView, one item_simple_text row per string. Each view
 * holder caches its description TextView when it is created. onBindViewHolder copies the string at
 * the bound position into that view, and getItemCount returns the list size, so positions stay
 * within listTicket.
 */
package ObmeVia.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bazdigitalmovil.R

class TicketAdapter(private var context: Context?, private var listTicket: ArrayList<String>) : RecyclerView.Adapter<TicketAdapter.TicketViewHolder>()
{
    override fun onBindViewHolder(holder: TicketViewHolder, itemPosition: Int)
    {
        holder.descriptionView.text = listTicket[itemPosition]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder
    {
        return TicketViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple_text, parent, false))
    }

    override fun getItemCount():Int
    {
        return listTicket.size
    }

    inner  class TicketViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    {
        val descriptionView: TextView = itemView.findViewById(R.id.txv_text_description)
    }
}
