/*
 * Draws a text badge, such as initials, centred on a filled rectangle or oval, with an optional
 * darker border. A step-typed Builder gathers shape, boldness, text and colors, and its build
 * methods hand it to the private constructor, which copies every setting into final fields and
 * prepares the paints. draw fills the shape through the superclass, strokes the border, then
 * centres the text.
 */
package mx.com.dradatro.bancadigital.sendmoney.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import mx.com.dradatro.bancadigital.application.BadApplication;

public class AvatarDrawable extends ShapeDrawable {

    private final Paint borderPaint;
    private final Paint textPaint;
    private final RectShape shape;
    private final int height;
    private final int width;
    private final int fontSize;
    private final float radius;
    private final String text;
    private final int borderWidth;

    /**
     * The color passed to build fills the shape through getPaint and, darkened, colors the border,
     * while the text is painted in the builder's theme-dependent color.
     */
    private AvatarDrawable(AvatarDrawable.Builder builder) {
        super(builder.shape);
        shape = builder.shape;
        height = builder.height;
        width = builder.width;
        radius = builder.radius;
        text = builder.upperCase ? builder.text.toUpperCase() : builder.text;
        final int textColor = builder.textColor;
        fontSize = builder.fontSize;

        // Text paint settings
        textPaint = new Paint();
        textPaint.setColor(builder.color);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(builder.borderWidth);

        // Border paint settings
        borderWidth = builder.borderWidth;
        borderPaint = new Paint();
        borderPaint.setColor(darkenColor(textColor));
        borderPaint.setStyle(Paint.Style.STROKE);
        // With the Builder default of 0 no border is drawn, since draw checks borderWidth first.
        borderPaint.setStrokeWidth(this.borderWidth);

        // Drawable settings
        getPaint().setColor(textColor);
    }

    /**
     * Each call starts a fresh Builder with default settings, so choices made for one badge never
     * carry into the next.
     */
    public static AvatarDrawable.AvatarDrawableBuilder builder() {
        return new AvatarDrawable.Builder();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The stroke is centred on the path, so insetting by half the width keeps it inside the
     * bounds; integer division means a width of 3 insets by 1.
     */
    private void drawBorder(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        rect.inset(borderWidth / 2, borderWidth / 2);

        // Follows the shape chosen in the builder so the border traces the filled outline; radius
        // is only read for a RoundRectShape.
        if (shape instanceof OvalShape) {
            canvas.drawOval(rect, borderPaint);
        } else if (shape instanceof RoundRectShape) {
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        } else {
            canvas.drawRect(rect, borderPaint);
        }
    }

    /**
     * Darken color to create a "shadow" effect for the border color.
     * To make it standout from the original color, it's darkened by 10%
     **/
    private int darkenColor(int color) {
        // Each channel is scaled to 90% and truncated, so red 200 becomes 180 and 255 becomes 229;
        // Color.rgb makes the result fully opaque, dropping any alpha.
        return Color.rgb((int) (Color.red(color) * 0.9f),
                (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();

        if (borderWidth > 0) {
            drawBorder(canvas);
        }

        // Translating to the bounds' top-left corner makes the text coordinates below relative to
        // the drawable; restoreToCount undoes it.
        final int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        // Get exact bounds
        int width = this.width < 0 ? bounds.width() : this.width;
        int height = this.height < 0 ? bounds.height() : this.height;

        // Without a set font size, use half of the smaller side
        int badgeSize = fontSize < 0 ? (Math.min(width, height) / 2) : fontSize;

        textPaint.setTextSize(badgeSize);
        // ascent is negative, so subtracting the mean of descent and ascent lowers the baseline to
        // centre the glyphs: height 100, ascent -30, descent 8 gives y = 50 + 11 = 61.
        canvas.drawText(text, width / 2, height / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        // The Builder default of -1 reports no intrinsic size, so the drawable takes whatever
        // bounds its host gives it.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the text paint changes; the shape fill and the border keep their own alpha and
        // filter.
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    /**
     * All step interfaces are implemented by the one Builder, so moving between steps returns the
     * same object with its settings intact.
     */
    public interface BoldStep {
        BoldStep bold();

        AvatarDrawable.AvatarDrawableBuilder toColorStep();
    }

    public interface AvatarDrawableBuilder {
        BoldStep toBoldStep();

        AvatarDrawable buildWith(String text, int color);

        AvatarDrawable build(String text, int color);

        AvatarDrawable buildRound(String text, int color);

        /** Sets the text and its color and builds, keeping the current shape, as build does. */
        default AvatarDrawable setTextAndColor(String text, int color) {
            return build(text, color);
        }
    }

    public interface ShapeStep {

    }

    public static class Builder implements BoldStep, AvatarDrawable.AvatarDrawableBuilder, AvatarDrawable.ShapeStep {

        public float radius;
        /**
         * Picks one of two fixed text colors by BadApplication.themePosition, read when the
         * Builder is created.
         */
        public int color = BadApplication.themePosition == 0 ? -13750222 : -921103;
        private String text = "";
        private int textColor = Color.GRAY;
        private int borderWidth = 0;
        private int width = -1;
        private int height = -1;
        private RectShape shape = new RectShape();
        private Typeface typeface = Typeface.create("@font/font_medium", Typeface.NORMAL);
        private int fontSize = 40;
        private boolean bold = false;
        private boolean upperCase = false;

        private Builder() {
        }

        public BoldStep bold() {
            bold = true;
            return this;
        }

        public AvatarDrawableBuilder toColorStep() {
            return this;
        }

        /**
         * Switches the shape to an oval before building, so buildWith and buildRound both give a
         * round badge.
         */
        public AvatarDrawable buildWith(String text, int color) {
            circle();
            return createTextDrawable(text, color);
        }

        /** Keeps the current shape (a rectangle unless circle() was called). */
        public AvatarDrawable build(String text, int color) {
            return createTextDrawable(text, color);
        }

        public AvatarDrawable buildRound(String text, int color) {
            return buildWith(text, color);
        }

        /**
         * Writes text and color into the builder and hands the builder itself to the constructor,
         * which reads every field.
         */
        public AvatarDrawable createTextDrawable(String text, int color) {
            this.textColor = color;
            this.text = text;
            return new AvatarDrawable(this);
        }

        public ShapeStep circle() {
            radius = 5;
            shape = new OvalShape();
            return this;
        }

        public AvatarDrawable.BoldStep toBoldStep() {
            return this;
        }
    }
}
