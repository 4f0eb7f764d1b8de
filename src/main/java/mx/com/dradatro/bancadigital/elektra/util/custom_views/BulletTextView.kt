/*
 * Builds a horizontal row of two code-created TextViews, a bullet character followed by a message,
 * both styled by setTextAppereance. The public text property stores its value and forwards it to
 * the message view once that view exists. initViews creates the views first and then seeds text
 * from the first styled attribute.
 */
package mx.com.dradatro.bancadigital.elektra.util.custom_views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import mx.com.dradatro.bancadigital.MoneyEditTextAttrs
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bancadigital.elektra.util.extensions.getColor
import mx.com.dradatro.bancadigital.elektra.util.extensions.getFont
import mx.com.dradatro.bazdigitalmovil.R

class BulletTextView : LinearLayout {

    /**
     * Assignments made before the message view exists are only stored, not shown.
     */
    var text: CharSequence? = null
        set(value) {
            field = value
            if (::messageTextView.isInitialized) {
                messageTextView.text = value
            }
        }

    private lateinit var bulletTextView: TextView
    private lateinit var messageTextView: TextView

    constructor (context: Context) : super(context) {
        initViews()
    }

    private fun initViews(attrs: AttributeSet? = null) {
        bulletTextView = TextView(context).apply {
            text = "\u2022"
            setTextAppereance(this)
        }
        messageTextView = TextView(context).apply {
            setTextAppereance(this)
        }
        // Runs after both views exist, so assigning text here reaches the message view through the
        // setter.
        context.obtainStyledAttributes(attrs, MoneyEditTextAttrs.BulletTextView, 0, 0).apply {
            this@BulletTextView.text = getString(0)
            recycle()
        }

        // The bullet's 16dp right margin plus the message's 4dp left margin leave a 20dp gap
        // between the bullet and the text.
        addView(bulletTextView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(16.dpToPx(), 1.dpToPx(), 16.dpToPx(), 0)
        })
        addView(messageTextView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ).apply { setMargins(4.dpToPx(), 0, 6.dpToPx(), 0) })
    }

    private fun setTextAppereance(view: TextView) {

                    view.apply {
                        typeface = view.getFont(R.font.inter_semi_bold)
                        textSize = 14F
                        setTextColor(view.getColor(R.color.neutral_1))
                    }
    }

}
