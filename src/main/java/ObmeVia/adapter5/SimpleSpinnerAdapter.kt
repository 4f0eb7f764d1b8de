/*
 * Builds spinner rows that show each ClsItemsAdapter label in a single TextView. Rows are reused
 * through a holder stored in the view's tag, and the text and background colours follow the app's
 * current theme index.
 */
package ObmeVia.adapter5

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.BaseListAdapter
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bazdigitalmovil.R

class SimpleSpinnerAdapter
  (context: Context, items: List<ClsItemsAdapter>)
  : BaseListAdapter<ClsItemsAdapter>(context, items) {

  private val inflater: LayoutInflater = LayoutInflater.from(context)

  override fun getView(position: Int, convertViewParam: View?, parent: ViewGroup): View {
    var convertView = convertViewParam

    if (convertView == null) {
      convertView = layoutInflater
              .inflate(R.layout.item_up_spn_simple, parent, false)
      // The tag is set only on new rows, and reused rows already carry their holder.
      convertView.tag = SimpleSpinnerViewHolder(convertView!!)
    }

    val holder = convertView!!.tag as SimpleSpinnerViewHolder

    // The same layout and binding are used for every position.
    val item = items[position]
    val shortName = item.label

    holder.text.text = shortName

    // When themePosition is zero, dark text sits on the layout's own background. Otherwise white
    // text goes on the dark background colour.
    if (BadApplication.themePosition == 0) {
      // No background is set on this path, so a row recycled after a theme change keeps the dark
      // background set on the other path.
      holder.text.setTextColor(Color.parseColor("#2e3032"))
    } else {
      holder.text.setTextColor(Color.parseColor("#ffffff"))
      holder.contentLayout.setBackgroundColor(ContextCompat.getColor(BadApplication.appContext, R.color.sds_color_background3_dark))
    }

    return convertView
  }

  /**
   * Holder
   */
  inner class SimpleSpinnerViewHolder(view: View) {

    /**
     * These views are found once per inflated row and then reused on each bind.
     */
    val text: TextView = view.findViewById(R.id.txv_text)
    val contentLayout: LinearLayout = view.findViewById(R.id.lin_content_text)

    init {

      val txvTextTwo = view.findViewById<TextView>(ViewIds.txv_text_two)
    }
  }
}
