/*
 * Horizontal row that draws a bullet glyph followed by a text line, both in the same font, size
 * and color. The layout is built once, in init. After that, assigning text updates only the inner
 * TextView.
 */
package mx.com.dradatro.bancadigital.seguros.util

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import mx.com.dradatro.bazdigitalmovil.R

class BulletTextView(context: Context) : LinearLayout(context) {

    private lateinit var textView: TextView

    /**
     * The initial value is stored directly in the backing field, so the setter, which needs
     * textView, does not run before init has created it.
     */
    var text: CharSequence = "Consulta psicológicas telefónicas ilimitadas y 20 a domicilio"
        set(value) {
            field = value
            // Only the TextView built in buildLayout is changed; the bullet stays as it is.
            textView.text = value
        }

    init {
        buildLayout()
    }

    private fun buildLayout() {
        orientation = HORIZONTAL
        val textFont = getFont(R.font.avenir_next_it_pro_regular)
        val color = getColor(
            R.color.sds_color_text2,
            R.color.sds_color_background3
        )
        val bullet = TextView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The margin is the gap between the bullet and the text.
                marginEnd = 8.dpToPx
            }
            typeface = textFont
            textSize = 17f
            setTextColor(color)
            text = "\u2022"
        }
        // Match-parent width lets the text take the rest of the row and wrap under itself, not
        // under the bullet.
        textView = TextView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            typeface = textFont
            textSize = 17f
            setTextColor(color)
            // Copies the current value of text, which is the default at this point, because init
            // runs after the property initializer.
            text = this@BulletTextView.text
        }
        // The bullet is added first, so it sits at the start of the row.
        addView(bullet)
        addView(textView)
    }
}
