/*
 * Renders each ItemParcialidad as one row of item_afore_parciality, putting its title in the
 * number view and its amount in a TextViewDecimalFormat. LiberateAdapter builds one of these for
 * each expanded option and hands it that option's list.
 */
package ObmeVia.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.afore.data.model.ItemParcialidad
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bazdigitalmovil.R

class ParcialidadAdapter(list: ArrayList<ItemParcialidad>) : RecyclerView.Adapter<ParcialidadAdapter.ParcialidadHolder>() {

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear once the adapter
     * is notified.
     */
    private var items = list

    class ParcialidadHolder(view: View) : RecyclerView.ViewHolder(view) {
        var numberView: TextView = view.findViewById(R.id.tv_num_parcialidad)
        var amountView: TextViewDecimalFormat = view.findViewById(R.id.edt_monto_parcialidad)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParcialidadHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_afore_parciality, parent, false)
        return ParcialidadHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ParcialidadHolder, position: Int) {
        val parcialidad = items[position]
        holder.amountView.text = parcialidad.amount
        holder.numberView.text = parcialidad.title
    }
}
