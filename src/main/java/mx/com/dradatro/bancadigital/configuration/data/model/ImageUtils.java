package mx.com.dradatro.bancadigital.configuration.data.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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

    /**
     * The bytes of the image at imageUri (a content/file uri or a plain file path) in Base64,
     * without line breaks; null when it cannot be read. Paths and file uris are read directly;
     * other uris need the context's content resolver.
     */
    public static String toBase64(Context context, String imageUri) {
        if (imageUri == null || imageUri.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(imageUri);
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme) && context == null) {
            return null;
        }
        try (InputStream in = scheme == null
                ? new FileInputStream(imageUri)
                : "file".equals(scheme)
                ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
