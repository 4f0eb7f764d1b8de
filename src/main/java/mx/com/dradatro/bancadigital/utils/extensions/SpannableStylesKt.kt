/*
 * Turns Annotation spans in a styled string resource into visible styling. applyCustomStyle2Text
 * reads each annotation's key and value and dispatches to helpers that set bold, italic or color
 * spans over the annotation's own range. All helpers route through applySpan, which changes the
 * receiver in place when it is already a SpannableString, so results need not be reassigned.
 */
package mx.com.dradatro.bancadigital.utils.extensions

import android.graphics.Typeface
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

fun CharSequence.applyCustomStyle2Text(): SpannableString {
    // The receiver must be a SpannedString, as from getText on an annotated resource; the copy
    // carries the annotations, so their ranges can be read on it.
    val spannedContent = this as SpannedString
    val annotations = spannedContent.getSpans(0, spannedContent.length, Annotation::class.java)
    val spannable = SpannableString(spannedContent)
    annotations.forEach {
        when (it.key) {
            AnnotationType.TEXT_STYLE.type -> {
                spannable.applyStyleAnnotation(it)
            }
            AnnotationType.TEXT_COLOR.type -> {
                // The annotation value is taken as a color resource name, resolved to its id and
                // then to a color int.
                spannable.makeColor(
                    annotation = it,
                    color = getColor(
                        getResourceId(
                            resourceType = ResourceType.COLOR,
                            name = it.value
                        )
                    )
                )
            }
            AnnotationType.TEXT_MANIPULATION.type -> {
            }
        }
    }
    return spannable
}

private fun CharSequence.toSpannable(): SpannableString {
    return when (this) {
        is String -> SpannableString(this)
        is SpannableString -> this
        else -> SpannableString("")
    }
}

fun SpannableString.makeBold(annotation: Annotation): SpannableString =
    applySpan(StyleSpan(Typeface.BOLD), getSpanStart(annotation), getSpanEnd(annotation))

fun SpannableString.makeItalic(annotation: Annotation): SpannableString =
    applySpan(StyleSpan(Typeface.ITALIC), getSpanStart(annotation), getSpanEnd(annotation))

fun SpannableString.makeColor(
    annotation: Annotation,
    @ColorInt color: Int
): SpannableString = applySpan(
    ForegroundColorSpan(color),
    getSpanStart(annotation),
    getSpanEnd(annotation)
)

private fun CharSequence.applySpan(span: Any, start: Int, end: Int): SpannableString {
    val content = this.toSpannable()
    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the span; for example,
    // a bold annotation from 4 to 9 bolds characters 4 to 8.
    content.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return content
}

private fun SpannableString.applyStyleAnnotation(annotation: Annotation) {
    when (annotation.value) {
        AnnotationValueStyle.MAKE_BOLD.value -> {
            makeBold(annotation)
        }
        AnnotationValueStyle.MAKE_ITALIC.value -> {
            makeItalic(annotation)
        }
    }
}

/** Same as [applyCustomStyle2Text]: applies the annotation styles of a string resource's text. */
fun CharSequence.applyCustomStyle(): SpannableString = applyCustomStyle2Text()
