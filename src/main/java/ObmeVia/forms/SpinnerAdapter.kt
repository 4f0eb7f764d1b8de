/*
 * Spinner adapter that inflates item_spn_tor rows and puts each ClsItemsAdapter item's label into
 * the row's text view. A row is built once, with its view holder kept in the view tag, and later
 * calls that pass it back as convertView reuse that holder.
 */
package ObmeVia.forms

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.BaseListAdapter
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bazdigitalmovil.R

class SpinnerAdapter(context: Context, items: List<ClsItemsAdapter>) :
        BaseListAdapter<ClsItemsAdapter>(context, items) {

    inner class SimpleSpinnerViewHolder(view: View) {
        val textView: TextView = view.findViewById(R.id.txv_text_tor)

        init {
            val tvColor = view.findViewById<TextView>(ViewIds.txv_color)
        }
    }

    private val inflater3: LayoutInflater = LayoutInflater.from(context)

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View? {

        var view = convertView

        if (view == null) {
            view = inflater.inflate(R.layout.item_spn_tor, parent, false)
            view!!.tag = SimpleSpinnerViewHolder(view)
        }

        // The cast holds because every row reaching here was either inflated and tagged just above
        // or is a recycled row tagged the same way earlier.
        val holder = view.tag as SimpleSpinnerViewHolder
        val label = items[i].label
        holder.textView.text = label

        return view
    }
}
