/*
 * Maps progress through evenly spaced sample values, interpolating linearly between neighbours and
 * clamping to exactly 0 and 1 outside the open range.
 */
package ObmeVia.interpolation;

import android.view.animation.Interpolator;

abstract class PiecewiseInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    protected PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0F / ((float) values.length - 1.0F);
    }

    @Override
    public float getInterpolation(float pos) {
        if (pos >= 1.0F) {
            return 1.0F;
        } else if (pos <= 0.0F) {
            return 0.0F;
        } else {
            int index = Math.min((int)((float)(this.values.length - 1) * pos), this.values.length - 2);
            float val = this.values[index];
            float left = (float)index * this.step;
            // For example, with values {0, 0.2, 1} and pos 0.75: step is 0.5, index is 1 and left
            // is 0.5, giving 0.2 + 0.5 × 0.8 = 0.6.
            return val + (pos - left) / this.step * (this.values[index + 1] - val);
        }
    }
}
