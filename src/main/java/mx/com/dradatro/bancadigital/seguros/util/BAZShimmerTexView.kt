package mx.com.dradatro.bancadigital.seguros.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text that shows a placeholder block while its content loads: with the shimmer visible the text
 * is hidden behind a light grey rounded block; hiding it restores the text and the background.
 */
class BAZShimmerTexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var shimmerVisible = false
    private var savedBackground: Drawable? = null
    private var savedTextColors = textColors

    private val placeholder = GradientDrawable().apply {
        setColor(Color.rgb(0xE6, 0xE6, 0xE6))
        cornerRadius = 4 * resources.displayMetrics.density
    }

    fun setShimmerVisible(visible: Boolean) {
        if (visible == shimmerVisible) return
        shimmerVisible = visible
        if (visible) {
            savedBackground = background
            savedTextColors = textColors
            background = placeholder
            setTextColor(Color.TRANSPARENT)
        } else {
            background = savedBackground
            setTextColor(savedTextColors)
        }
    }

    fun isShimmerVisible(): Boolean = shimmerVisible
}
