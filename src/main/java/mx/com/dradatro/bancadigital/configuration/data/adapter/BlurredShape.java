/*
 * Builds a soft, blurred image shaped by a mask drawable and paints it as a Shape. onResize does
 * all the work: it draws the content drawable clipped to the mask at the mask's intrinsic size,
 * blurs that bitmap with RenderScript, clips it to the mask again, and sets a matrix that scales
 * it into the shape's bounds. draw only clears to a transparent color and paints that cached
 * bitmap, so onResize must run before the first draw.
 */
package mx.com.dradatro.bancadigital.configuration.data.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.Shape;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.core.content.ContextCompat;

import mx.com.dradatro.bazdigitalmovil.R;

public class BlurredShape extends Shape {
    Bitmap blurredBitmap;
    Matrix matrix = new Matrix();
    Context context;
    Drawable maskDrawable;
    Drawable contentDrawable;
    float blurRadius;

    public BlurredShape(Context context, Drawable maskDrawable, Drawable contentDrawable, float blurRadius) {
        this.context = context;
        this.maskDrawable = maskDrawable;
        this.contentDrawable = contentDrawable;
        this.blurRadius = blurRadius;
    }

    /**
     * Returns a new bitmap with the same size and config and leaves the input as it is. A
     * RenderScript context is created and destroyed on every call. The radius must be greater than
     * 0 and at most 25, or setRadius throws.
     */
    Bitmap blur(Bitmap image) {
        Bitmap blurredImage = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());

        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
        Allocation tmpOut = Allocation.createFromBitmap(rs, blurredImage);

        blur.setRadius(blurRadius);
        blur.setInput(tmpIn);
        blur.forEach(tmpOut);
        tmpOut.copyTo(blurredImage);

        rs.destroy();

        return blurredImage;
    }


    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawColor(ContextCompat.getColor(context, R.color.transparent));
        canvas.drawBitmap(blurredBitmap, matrix, null);
    }

    @Override
    protected void onResize(float width, float height) {
        float paddingTop = 5;

        int contentWidth = maskDrawable.getIntrinsicWidth();
        int contentHeight = maskDrawable.getIntrinsicHeight();

        maskDrawable.setBounds(0, (int) paddingTop, contentWidth, contentHeight);
        contentDrawable.setBounds(0, (int) paddingTop, contentWidth, contentHeight);

        RectF contentRect = new RectF(0, paddingTop, contentWidth, contentHeight);
        RectF softwareRect = new RectF(0, paddingTop, width, height);
        // For example, a 100x50 mask and a 200x200 shape give a 100x45 source and a 200x195
        // target. ScaleToFit.END scales both axes by min(2, 4.33) = 2 and aligns to the bottom
        // right, so the image covers x 0–200 and y 110–200.
        matrix.setRectToRect(contentRect, softwareRect, Matrix.ScaleToFit.END);

        Paint xferPaint = new Paint();
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));


        // Sized to the mask's intrinsic size, not the shape's, so a mask without an intrinsic size
        // (-1) makes createBitmap throw.
        blurredBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
        Canvas c1 = new Canvas(blurredBitmap);
        contentDrawable.draw(c1);
        // When this DST_IN layer is restored, content pixels are kept only where the mask is
        // opaque.
        c1.saveLayer(null, xferPaint, Canvas.ALL_SAVE_FLAG);
        maskDrawable.draw(c1);
        c1.restore();


        blurredBitmap = blur(blurredBitmap);


        // Blurring spreads color past the mask edge. This second DST_IN pass cuts the blurred
        // result back to the mask outline, and restoreToCount pops both saved layers at once.
        Canvas c2 = new Canvas(blurredBitmap);
        int save = c2.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        c2.saveLayer(null, xferPaint, Canvas.ALL_SAVE_FLAG);
        maskDrawable.draw(c2);
        c2.restoreToCount(save);
    }
}
