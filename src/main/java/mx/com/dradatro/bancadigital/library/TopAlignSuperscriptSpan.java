/*
 * A span that draws text at (size + 6) / 2 and raises it toward the top of the surrounding line;
 * measurement uses the same change, so layout reserves matching space.
 */
package mx.com.dradatro.bancadigital.library;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

public class TopAlignSuperscriptSpan extends SuperscriptSpan {
    protected int sizeDivisor;
    protected float raiseFactor;

    public TopAlignSuperscriptSpan(float percentageRaised) {
        sizeDivisor = 2;
        raiseFactor = 0.0f;
        if(percentageRaised > 0.0 && percentageRaised < 1.0){
            raiseFactor = percentageRaised;
        }
    }

    @Override
    public void updateDrawState(TextPaint tp){
        float orgAscent = tp.ascent();
        tp.setTextSize((tp.getTextSize() + 6) / sizeDivisor);
        float newAscent = tp.getFontMetrics().ascent;
        float orgBaselineShift = tp.baselineShift;
        // The shift is (1 - raiseFactor) * (orgAscent - newAscent): at 0 the small text's top
        // meets the original top, and factors outside (0, 1) fall back to 0.
        tp.baselineShift = (int)(orgBaselineShift + (orgAscent - orgAscent * raiseFactor
                - (newAscent - newAscent * raiseFactor)));
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        updateDrawState(p);
    }
}
