package ObmeVia.adapter

import android.widget.TextView
import mx.com.dradatro.bancadigital.common.util.TextFormatter

/**
 * Text setters the data-binding classes call for their bound TextViews.
 */
object TextBindingAdapter {

    /** Shows [html] with its HTML tags applied; null shows nothing. */
    @JvmStatic
    fun setHtmlText(view: TextView, html: String?) {
        view.text = if (html == null) null else TextFormatter.htmlToSpanned(html)
    }
}
