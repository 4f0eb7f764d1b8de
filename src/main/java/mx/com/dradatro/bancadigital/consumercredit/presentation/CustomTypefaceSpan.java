/*
 * Applies a given Typeface to a span of text, through one helper used for both drawing and
 * measuring, so measured widths match the drawn text.
 */
package mx.com.dradatro.bancadigital.consumercredit.presentation;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    /**
     * Any style bits the old paint had but the new face lacks are faked. For example, an old
     * BOLD_ITALIC (3) style with a new ITALIC face gives fake = 3 & ~2 = 1, so only fake bold is
     * turned on. A null old typeface counts as style 0, so nothing is faked.
     */
    private static void applyTypefaceStyle(Paint paint, Typeface newTypeface) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        int fake = oldStyle & ~newTypeface.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(newTypeface);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypefaceStyle(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypefaceStyle(paint, typeface);
    }
}
