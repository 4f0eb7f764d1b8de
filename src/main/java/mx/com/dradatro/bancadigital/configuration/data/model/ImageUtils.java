package mx.com.dradatro.bancadigital.configuration.data.model;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap helpers for the card images and logos of the card screens. Sizes are in pixels; each
 * method returns a new bitmap and leaves the source as it is.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** Scales the bitmap to the given height, keeping its proportions. */
    public static Bitmap resizeToHeight(Bitmap source, int height) {
        if (height <= 0 || source.getHeight() == 0) {
            return source;
        }
        int width = Math.max(1, Math.round(source.getWidth() * (height / (float) source.getHeight())));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /** Same as resizeToHeight. */
    public static Bitmap resize(Bitmap source, int height) {
        return resizeToHeight(source, height);
    }

    /** The bitmap with its corners rounded to the given radius. */
    public static Bitmap roundCorners(Bitmap source, int radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }

    /**
     * The centre square of the bitmap cut as a circle, scaled to the given diameter.
     */
    public static Bitmap circleBitmap(Bitmap source, int diameter) {
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        if (diameter > 0 && diameter != side) {
            square = Bitmap.createScaledBitmap(square, diameter, diameter, true);
        }
        int size = square.getWidth();
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
