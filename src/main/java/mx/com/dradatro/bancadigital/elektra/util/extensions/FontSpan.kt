/*
 * Forces one typeface on a range of text, both when drawing and when measuring, so measured widths
 * match the drawn glyphs.
 */
package mx.com.dradatro.bancadigital.elektra.util.extensions

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint?) {
        paint?.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
