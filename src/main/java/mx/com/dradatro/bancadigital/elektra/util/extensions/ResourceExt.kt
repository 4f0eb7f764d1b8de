/*
 * Shortcuts that resolve colors, drawables, fonts and styled strings from resource ids through a
 * View's or Fragment's context, plus a dp-to-pixel conversion.
 */
package mx.com.dradatro.bancadigital.elektra.util.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannedString
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

fun View.getColor(@ColorRes color: Int): Int {
    return ContextCompat.getColor(this.context, color)
}

fun Fragment.getColor(@ColorRes color: Int): Int {
    // requireContext throws when the fragment is not attached, so call this only while it is
    // attached.
    return ContextCompat.getColor(this.requireContext(), color)
}

fun Int.dpToPx(): Int {
    // Uses system density and rounds to nearest: at density 2.75, 3 dp gives 3 * 2.75 + 0.5 =
    // 8.75, truncated to 8.
    val result = Resources.getSystem().displayMetrics.density
    return (this * result + 0.5f).toInt()
}

fun View.getDrawable(@DrawableRes drawable: Int): Drawable? {
    return ContextCompat.getDrawable(this.context, drawable)
}

fun Context.getFont(@FontRes fontResource: Int) = ResourcesCompat.getFont(this, fontResource)

fun View.getFont(@FontRes fontResource: Int) = context.getFont(fontResource)

fun View.getTextAsSpannableString(@StringRes id: Int): SpannedString {
    // Needs a string resource with styling markup, because an unstyled one comes back as a plain
    // String and the cast fails.
    return context.getText(id) as SpannedString
}

fun Fragment.getTextAsSpannableString(@StringRes id: Int): SpannedString {
    return getText(id) as SpannedString
}
