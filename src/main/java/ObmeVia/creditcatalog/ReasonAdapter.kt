package ObmeVia.creditcatalog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.BaseListAdapter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Spinner adapter for reason catalogs. Each row shows the pair's second value (the description);
 * the first value is the id the screens send once a row is picked.
 */
class ReasonAdapter(private val context: Context, items: List<ValuePair>) :
    BaseListAdapter<ValuePair>(context, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.item_spn_simple, parent, false)
        val textView = view.findViewById<View>(R.id.txv_text) as TextView
        val contentLayout = view.findViewById<View>(R.id.lin_content_text) as LinearLayout
        textView.text = items[position].secondValue

        // A themePosition of 0 uses the plain colours; any other value uses the _dark variants.
        if (BadApplication.themePosition == 0) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.sds_color_text1))
            contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.sds_color_background2))
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.sds_color_text1_dark))
            contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.sds_color_background2_dark))
        }
        return view
    }
}
