package mx.com.dradatro.bancadigital.elektra.util.custom_views

import android.content.Context
import android.widget.LinearLayout

/**
 * One suggestion of a suggestion list, shown as a bulleted line ([BulletTextView]).
 */
class SuggestionView(context: Context) : LinearLayout(context) {

    private val line = BulletTextView(context)

    init {
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(text: CharSequence?) {
        line.text = text
    }
}
