package ObmeVia.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.BaseListAdapter
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Spinner adapter whose rows show each item's getLabel() text. The sign-up forms also say whether
 * the spinner shows a chosen value ([showSelected]) and whether it belongs to the identification
 * data ([isIdentification]); the rows look the same either way.
 */
class SimpleSpinnerAdapter(context: Context, items: List<ClsItemsAdapter>, isCompact: Boolean = false, isEnabled: Boolean = false,
                           val showSelected: Boolean = false, val isIdentification: Boolean = false) :
    BaseListAdapter<ClsItemsAdapter>(context, items)
{
    private val spinnerContext = context
    private val isCompact: Boolean = isCompact
    private val isEnabled: Boolean = isEnabled
    private val inflater2 = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View
    {
        // A recycled convertView is reused. Its holder is kept in the tag, so the label lookup
        // runs once per inflated row. The cast below relies on every row view having been created
        // here.
        val view = convertView ?: inflater.inflate(R.layout.item_spn_simple, parent, false).apply {
            tag = SpinnerViewHolder(this)
        }
        val holder = view.tag as SpinnerViewHolder
        val item = items[position]
        val text = item.getLabel()

        holder.label.text = text

        return view
    }

    /**
     * Caches the label TextView of a row so getView need not search the layout again.
     */
    inner class SpinnerViewHolder(view: View) {
        val label: TextView = view.findViewById(R.id.txv_text)

        init {
            val background = view.findViewById<TextView>(ViewIds.txv_background)
        }
    }

}
