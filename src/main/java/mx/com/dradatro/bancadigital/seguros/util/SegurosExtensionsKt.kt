package mx.com.dradatro.bancadigital.seguros.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.application.BadApplication

internal fun createActivityTextDelegate(): ActivityTextDelegate = ActivityTextDelegate()

internal fun createSegurosStateDelegate(): SegurosStateDelegate = SegurosStateDelegate()

internal fun createSegurosDataDelegate(): SegurosDataDelegate = SegurosDataDelegate()

internal fun createParentViewDelegate(): ParentViewDelegate = ParentViewDelegate()

internal fun createClientRequestDelegate(): ClientRequestDelegate = ClientRequestDelegate()

internal fun createClienteResponseDelegate(): ClienteResponseDelegate = ClienteResponseDelegate()

internal fun createActivityStringDelegate(): ActivityStringDelegate = ActivityStringDelegate()

internal fun createSegurosActivityFlagDelegate(): SegurosActivityFlagDelegate = SegurosActivityFlagDelegate()

internal fun createAdapterItemsDelegate(): AdapterItemsDelegate = AdapterItemsDelegate()

internal fun createResponseDelegate(): ResponseDelegate = ResponseDelegate()

internal fun createPrimaryFlagDelegate(): PrimaryFlagDelegate = PrimaryFlagDelegate()

internal fun createSecondaryFlagDelegate(): SecondaryFlagDelegate = SecondaryFlagDelegate()

internal fun createTertiaryFlagDelegate(): TertiaryFlagDelegate = TertiaryFlagDelegate()

internal fun createAccountProductDelegate(): AccountProductDelegate = AccountProductDelegate()

internal fun createInsuredListDelegate(): InsuredListDelegate = InsuredListDelegate()

/**
 * Converts dp to whole pixels using the system display density, not a per-context one. Adding 0.5
 * before truncating rounds to nearest: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, so 26 px.
 */
fun dpToPx(dp: Int): Int {
    return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

fun Spannable.setClickableSpan(start: Int, end: Int, flags: Int, event: () -> Unit) {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            event()
        }
    }, start, end, flags)
}

/**
 * Same as setClickableSpan, but the span keeps the default link colour while dropping the
 * underline.
 */
fun Spannable.setClickableNoUnderlineSpan(start: Int, end: Int, flags: Int, event: () -> Unit) {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            event()
        }

        override fun updateDrawState(ds: TextPaint) {
            // The super call applies the link colour first; only the underline is then switched
            // off.
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }, start, end, flags)
}

/**
 * A themePosition of 0 picks the light resource; any other value picks the dark one. The View and
 * Fragment overloads default the dark id to the light id, so a single-id call resolves the same
 * resource either way.
 */
fun Context.getDrawable(@DrawableRes lightDrawable: Int, @DrawableRes darkDrawable: Int): Drawable? {
    return if (BadApplication.themePosition == 0) getDrawable(lightDrawable)
    else getDrawable(darkDrawable)
}

fun View.getDrawable(@DrawableRes lightDrawable: Int, @DrawableRes darkDrawable: Int = lightDrawable): Drawable? {
    return context.getDrawable(lightDrawable, darkDrawable)
}

fun Fragment.getDrawable(@DrawableRes lightDrawable: Int, @DrawableRes darkDrawable: Int = lightDrawable): Drawable? {
    // requireContext throws if the fragment is not attached, so call this only between attach and
    // detach.
    return requireContext().getDrawable(lightDrawable, darkDrawable)
}

/**
 * The block fills an Arguments holder, whose pairs are spread into bundleOf. Value types must be
 * ones bundleOf accepts, or it throws.
 */
fun buildBundle(block: Arguments.() -> Unit): Bundle {
    val arguments = Arguments().apply(block)
    return bundleOf(*arguments.toList().toTypedArray())
}

fun Context.getFont(@FontRes fontRes: Int): Typeface? {
    return FontLoader.getFont(this, fontRes)
}

fun View.getFont(@FontRes fontRes: Int): Typeface? {
    return context.getFont(fontRes)
}

/**
 * Uses the same themePosition rule as getDrawable: 0 means light, anything else means dark.
 */
fun Context.getColor(@ColorRes lightColor: Int, @ColorRes darkColor: Int): Int {
    return if (BadApplication.themePosition == 0) {
        ContextCompat.getColor(this, lightColor)
    } else {
        ContextCompat.getColor(this, darkColor)
    }
}

fun View.getColor(@ColorRes lightColor: Int, @ColorRes darkColor: Int = lightColor): Int {
    return context.getColor(lightColor, darkColor)
}

fun Fragment.getColor(@ColorRes lightColor: Int, @ColorRes darkColor: Int = lightColor): Int {
    return requireContext().getColor(lightColor, darkColor)
}

/**
 * Only an operation code of exactly 0 counts as success; every other code is a failure.
 */
fun BaseResponse.isSuccessful(): Boolean {
    return codigoOperacion == 0
}

/** [View.getDrawable] with the view passed as the first argument. */
@JvmName("getDrawableOf")
fun getDrawable(view: View, @DrawableRes lightDrawable: Int, @DrawableRes darkDrawable: Int = lightDrawable): Drawable? =
    view.getDrawable(lightDrawable, darkDrawable)

/** [View.getColor] with the view passed as the first argument. */
@JvmName("getColorOf")
fun getColor(view: View, @ColorRes lightColor: Int, @ColorRes darkColor: Int = lightColor): Int =
    view.getColor(lightColor, darkColor)

/** [View.getFont] with the view passed as the first argument. */
@JvmName("getFontOf")
fun getFont(view: View, @FontRes fontRes: Int): Typeface? = view.getFont(fontRes)

/** [BaseResponse.isSuccessful] with the response passed as the argument. */
@JvmName("isSuccessfulResponse")
fun isSuccessful(response: BaseResponse): Boolean = response.isSuccessful()

/** The toolbar icon for the current theme, as [Fragment.getDrawable]. */
fun Fragment.getDrawableForToolbar(@DrawableRes lightDrawable: Int, @DrawableRes darkDrawable: Int): Drawable? =
    getDrawable(lightDrawable, darkDrawable)

/** [Fragment.getColor] with the same colour for both themes. */
fun Fragment.getColorWithDefault(@ColorRes color: Int): Int = getColor(color)

/** [View.getColor] with the view passed as the first argument. */
fun getViewColor(view: View, @ColorRes lightColor: Int, @ColorRes darkColor: Int = lightColor): Int =
    view.getColor(lightColor, darkColor)

/** [dpToPx] as a property of the dp value (`8.dpToPx`). */
val Int.dpToPx: Int get() = dpToPx(this)
