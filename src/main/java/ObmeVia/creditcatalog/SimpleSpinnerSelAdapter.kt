/*
 * Builds spinner rows for a list of strings and reuses a recycled row when one is passed in.
 * getView inflates item_spn_simple only when convertView is null and keeps a
 * SimpleSpinnerViewHolder in the view's tag, so later calls read the holder back instead of
 * finding views again. Text and colours are set again on every call, so a change to themePosition
 * appears on the next redraw.
 */
package ObmeVia.creditcatalog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.BaseListAdapter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Spinner adapter for plain strings. Its colours depend on whether themePosition is 0.
 */
class SimpleSpinnerSelAdapter(private var context: Context, items: List<String>) : BaseListAdapter<String>(context, items) {
    private var inflater = LayoutInflater.from(context)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        // With no recycled view, a new row is inflated and given its holder; otherwise the passed
        // view is reused as is.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_spn_simple, parent, false)
            view.tag = SimpleSpinnerViewHolder(view)
        } else {
            view = convertView
        }

        // This cast expects each reused view to be one this method inflated and tagged.
        val holder = view.tag as SimpleSpinnerViewHolder
        // The position must be within items.
        val text = items[position]
        holder.textView.text = text

        // A themePosition of 0 uses the plain colours; any other value uses the _dark variants.
        if (BadApplication.themePosition==0){
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.sds_color_text1))
            holder.contentLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.sds_color_background2))
        }
        else{
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.sds_color_text1_dark))
            holder.contentLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.sds_color_background2_dark))
        }
        return view
    }

    /**
     * Looks up the text view and content layout once per inflated row; the non-null casts throw if
     * item_spn_simple lacks either id.
     */
    inner class SimpleSpinnerViewHolder(view: View) {
        var textView: TextView = view.findViewById(R.id.txv_text) as TextView
        var contentLayout: LinearLayout = view.findViewById(R.id.lin_content_text) as LinearLayout

        init {
            view.findViewById(ViewIds.spinnerTextId) as TextView?
            view.findViewById(ViewIds.spinnerContentId) as LinearLayout?
        }
    }

}
