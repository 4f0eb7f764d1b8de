/*
 * Looks up strings, colors, drawables, fonts and resource ids through the application context from
 * BadApplication, so callers need no Context of their own. Theme-dependent resources therefore
 * resolve against the application, not against a screen. Several functions only forward to others
 * under a second name.
 */
package mx.com.dradatro.bancadigital.utils.extensions

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Strings come from the application's resources, so they follow the application's configuration
 * locale, not getLocale.
 */
fun getString(@StringRes resourceId: Int): String =
    BadApplication.getAppContext().getString(resourceId)

fun getStringArray(@ArrayRes resourceId: Int): Array<String> =
    BadApplication.getAppContext().resources.getStringArray(resourceId)

/** getString under the name screens use, where their own getString would be picked instead. */
fun getStringResource(@StringRes resourceId: Int): String = getString(resourceId)

fun getStringArray2(@ArrayRes resourceId: Int): Array<String> = getStringArray(resourceId)

@ColorInt
fun getColor(@ColorRes colorResId: Int): Int =
    ContextCompat.getColor(BadApplication.getAppContext(), colorResId)

fun getDrawable(@DrawableRes drawableRef: Int): Drawable? {
    val drawable = ContextCompat.getDrawable(BadApplication.getAppContext(), drawableRef)
    return drawable
}

fun getColorStateList(@ColorRes resourceId: Int): ColorStateList {
    val c = AppCompatResources.getColorStateList(BadApplication.getAppContext(), resourceId)
    return c
}

@Suppress("unused")
fun getTypeface(@FontRes fontId: Int): Typeface? = ResourcesCompat.getFont(BadApplication.getAppContext(), fontId)

/**
 * Always the same Spanish-Mexico locale, whatever the device language is.
 */
fun getLocale(): Locale = mexicoLocale

private val mexicoLocale = Locale("es", "MX")

/**
 * Obtiene el id de un recurso por su nombre.
 * @param resourceType tipo de recurso
 * @param name nombre completo del recurso
 */
fun getResourceId(resourceType: ResourceType, name: String?): Int {
    // getIdentifier gives 0 for an unknown name; the catch returns -1 only when the lookup throws,
    // so callers may see either value.
    return try {
        BadApplication.getAppContext().resources.getIdentifier(
            name,
            resourceType.lowerName,
            BadApplication.getAppContext().packageName
        )
    } catch (e: Exception) {
        -1
    }
}

fun getString2(@StringRes resourceId: Int): String = getString(resourceId)

/**
 * Without this name the extension would compile to getString2(int), the same JVM signature as the
 * function above.
 */
@JvmName("getString2OfRes")
fun @receiver:StringRes Int.getString2(): String = getString(this)

fun getDrawableResource(@DrawableRes drawableRef: Int): Drawable? = getDrawable(drawableRef)
