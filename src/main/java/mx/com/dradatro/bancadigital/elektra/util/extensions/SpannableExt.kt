/*
 * Post-processes a styled string resource held in a SpannableStringBuilder. Annotation spans are
 * read once and dispatched by key to private helpers that edit the same builder in place, and the
 * builder is returned for chaining. Keys other than font and arg are left as they are.
 */
package mx.com.dradatro.bancadigital.elektra.util.extensions

import android.content.Context
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat

// Applies "font" annotations as typefaces and replaces "arg" annotations with the given arguments.
fun SpannableStringBuilder.applyAnnotations(
    context: Context,
    vararg args: Any
): SpannableStringBuilder {
    // Each helper asks the builder for the annotation's current start and end instead of caching
    // them, so positions shifted by an earlier arg replacement are respected.
    val annotations = getSpans(0, this.length, Annotation::class.java)
    for (annotation in annotations) {
        when (annotation.key) {
            "font" -> {
                applyFontAnnotation(this, annotation, context)
            }
            "arg" -> {
                applyArgAnnotation(this, annotation, *args)
            }
        }
    }
    return this
}

private fun applyArgAnnotation(
    spannableStringBuilder: SpannableStringBuilder,
    annotation: Annotation,
    vararg args: Any?
) {
    // annotation.value must parse as an index into args: "1" picks the second argument, a
    // non-numeric value throws NumberFormatException, and an index past the end throws
    // ArrayIndexOutOfBoundsException.
    val arg = args[annotation.value.toInt()]
    // Only String, Float, Double, Int and Long arguments are written, each through toString; any
    // other type leaves the placeholder text in place.
    when (arg) {
        is String -> spannableStringBuilder.replace(
            spannableStringBuilder.getSpanStart(annotation),
            spannableStringBuilder.getSpanEnd(annotation),
            arg.toString()
        )
        is Float -> spannableStringBuilder.replace(
            spannableStringBuilder.getSpanStart(annotation),
            spannableStringBuilder.getSpanEnd(annotation),
            arg.toString()
        )
        is Double -> spannableStringBuilder.replace(
            spannableStringBuilder.getSpanStart(annotation),
            spannableStringBuilder.getSpanEnd(annotation),
            arg.toString()
        )
        is Int -> spannableStringBuilder.replace(
            spannableStringBuilder.getSpanStart(annotation),
            spannableStringBuilder.getSpanEnd(annotation),
            arg.toString()
        )
        is Long -> spannableStringBuilder.replace(
            spannableStringBuilder.getSpanStart(annotation),
            spannableStringBuilder.getSpanEnd(annotation),
            arg.toString()
        )
    }
}

private fun applyFontAnnotation(
    spannableStringBuilder: SpannableStringBuilder,
    annotation: Annotation,
    context: Context
) {
    val fontName = annotation.value
    // The font is looked up by resource name at run time; getIdentifier returns 0 when no font has
    // that name, and the annotation is then skipped.
    val identifier = context.resources.getIdentifier(fontName, "font", context.packageName)
    if (identifier == 0) return
    val typeface = ResourcesCompat.getFont(context, identifier) ?: return
    spannableStringBuilder.setSpan(
        FontSpan(typeface),
        spannableStringBuilder.getSpanStart(annotation),
        spannableStringBuilder.getSpanEnd(annotation),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun CharSequence.toSpannableStringBuilder() = SpannableStringBuilder(this)
