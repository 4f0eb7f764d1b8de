/*
 * Renders a list of strings as spinner rows. A view is inflated from item_spn_simple only when
 * none is recycled, and its text view and container are cached in a holder kept in the view's tag.
 * Each getView call then reapplies the font, a 16sp text size and the text and background colors
 * picked from the app-wide theme position.
 */
package ObmeVia.spinner2

import androidx.core.content.res.ResourcesCompat as FontLoader
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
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
 * Spinner rows whose colors depend on BadApplication.themePosition rather than on the row position.
 */
class SimpleSpinnerScheduleAdapter(
    private val context: Context,
    items: List<String>
) : BaseListAdapter<String>(context, items) {

    /**
     * Created once from the adapter's context and reused for every row inflation.
     */
    private val inflater4: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view: View? = convertView
        // Looked up again on every bind rather than cached on the adapter.
        val tf: Typeface? =
            FontLoader.getFont(this.context, R.font.avenir_next_it_pro_regular)
        val color_on = "#2e3032"
        val color_off = "#6c7385"

        val color: Int
        if (position == 0) {
            color = Color.parseColor(color_off)
        } else {
            color = Color.parseColor(color_on)
        }
        // A recycled convertView must come from this adapter, because its tag is cast to
        // SimpleSpinnerViewHolder unconditionally below.
        if (view == null) {
            view = inflater4.inflate(R.layout.item_spn_simple, parent, false)
            if (view != null) {
                view.tag = SimpleSpinnerViewHolder(view)
            }
        }

        // Every bind rewrites the text, font, size and colors, so a recycled view keeps nothing
        // from the item it showed before.
        val viewHolder: SimpleSpinnerViewHolder = view?.tag as SimpleSpinnerViewHolder
        // position indexes the items list from BaseListAdapter directly and must be below its
        // size.
        val item: String = items[position]
        viewHolder.textView.setText(item)
        viewHolder.textView.setTypeface(tf)
        viewHolder.textView.setTextSize(16.0f)
        // themePosition 0 gives dark-gray text (#2e3032) on a transparent background; any other
        // value gives white text on sds_color_background3_dark.
        if (BadApplication.themePosition == 0) {
            viewHolder.textView.setTextColor(Color.parseColor(color_on))
            viewHolder.contentLayout.setBackgroundColor((ContextCompat.getColor(context, R.color.transparent)))
        } else {
            viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
            viewHolder.contentLayout.setBackgroundColor(
                (ContextCompat.getColor(context, R.color.sds_color_background3_dark))
            )
        }
        return view
    }

    /**
     * Finds the row's views once so later binds skip findViewById; both ids must exist in the
     * inflated layout or the casts fail.
     */
    class SimpleSpinnerViewHolder(view: View) {
        val textView: TextView = view.findViewById<View>(R.id.txv_text) as TextView

        val contentLayout: LinearLayout = view.findViewById<View>(R.id.lin_content_text) as LinearLayout

        init {
            val txv_text = view.findViewById<TextView>(ViewIds.txv_text)
            val lin_content_text = view.findViewById<LinearLayout>(ViewIds.lin_content_text)
        }
    }
}
