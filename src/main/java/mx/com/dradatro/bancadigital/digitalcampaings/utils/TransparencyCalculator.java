/*
 * Estimates how transparent a bitmap is by returning the fraction of its raw pixel bytes that are
 * zero.
 */
package mx.com.dradatro.bancadigital.digitalcampaings.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class TransparencyCalculator {
    public static float getTransparentRatio(Bitmap bitmap) {
        if (bitmap == null) {
            return 0f;
        }

        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] array = buffer.array();
        int arraySize = array.length;
        int transparentPixels = 0;
        // Counts bytes, not pixels: a cleared ARGB_8888 pixel adds four zeros, and zero channels
        // in opaque pixels also count.
        for (byte pixelByte : array) {
            if (pixelByte == 0) {
                transparentPixels++;
            }
        }
        return (float) transparentPixels / arraySize;
    }
}
