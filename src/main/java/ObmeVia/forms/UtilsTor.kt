package ObmeVia.forms

import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Text helpers of the credit request screens.
 */
object UtilsTor {

    /**
     * [text] followed by [highlighted] in the primary colour, as the screens show a legal notice
     * with the address where it can be read.
     */
    @JvmStatic
    fun buildColoredText(text: String, highlighted: String): CharSequence {
        val colored = SpannableString(highlighted)
        val color = ContextCompat.getColor(BadApplication.getAppContext(), R.color.sds_color_primary)
        colored.setSpan(ForegroundColorSpan(color), 0, highlighted.length, 0)
        return TextUtils.concat(text, colored)
    }

    /** The amount as the app writes money ("$1,234.50"); text holding no number stays as it is. */
    @JvmStatic
    fun formatAmount(amount: String): String = Utils.formatAmount(amount)
}
