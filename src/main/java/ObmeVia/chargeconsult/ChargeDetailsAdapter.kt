/*
 * Shows a list of label/value pairs in a RecyclerView as two kinds of rows, date headers and
 * charge detail rows. getItemViewType picks the row kind for each position, and onCreateViewHolder
 * inflates the matching layout. Each holder's bind then fills its views from the pair. No row can
 * be swiped.
 */
package ObmeVia.chargeconsult

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.resourceColor
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bazdigitalmovil.R

class ChargeDetailsAdapter(
    details: List<Pair<String, String>>,
    private val context: Context
) : BaseRecyclerAdapter<Pair<String, String>>(details.toMutableList()) {

    /**
     * getItemViewType reads this list rather than the mutable copy handed to the base adapter, so
     * the two must keep the same order and size.
     */
    private var details = details
    /**
     * Resolved once, at construction, and applied to every detail value.
     */
    private val textColor: Int = context.resourceColor(
        R.color.sds_color_text1,
        R.color.sds_color_background3
    )

    // Rows whose first value is "isHeader" are date headers (type 0); all others are detail rows (type 1)
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (details[position].first != "isHeader") 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 0 is the header type that getItemViewType returns; any other value gets the detail
        // layout.
        val holder = if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_date_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_charge_consult, parent, false)
            ItemViewHolder(view)
        }
        return holder
    }

    override fun getSwipeDirections(viewHolder: RecyclerView.ViewHolder): Int {
        return 0
    }

    inner class HeaderViewHolder(binding: View) : BaseViewHolder<Pair<String, String>>(binding) {
        private val rootView: View = binding
        override fun bind(data: Pair<String, String>, position: Int) {
            // Only the pair's second value is shown, because the first value holds the isHeader
            // marker.
            view.findViewById<TextView>(ViewIds.date_header).text = data.second
        }
    }

    inner class ItemViewHolder(binding: View) : BaseViewHolder<Pair<String, String>>(binding) {
        private val rootView: View = binding
        override fun bind(data: Pair<String, String>, position: Int) {
            view.findViewById<TextView>(ViewIds.detail_label).text = data.first
            view.findViewById<TextView>(ViewIds.detail_value).apply {
                setTextColor(textColor)
                // With a null family, TextView falls back to the default typeface in bold style.
                setTypeface(null, Typeface.BOLD)
                text = data.second
            }
            // The amount view in the shared item layout is hidden, because the value is shown as
            // plain text above it.
            view.findViewById<TextViewDecimalFormat>(ViewIds.amount_consults).setGone()
        }
    }
}
