/*
 * Wraps an image for vision processing, built either from a Bitmap or from a YV12 or NV21
 * ByteBuffer with explicit width, height and rotation. Each static factory notes an
 * elapsed-realtime start before construction. It then reports the format, a source code (1 for
 * bitmap, 3 for buffer), the dimensions, a byte count and the rotation through logCreation. Each
 * constructor sets only one of the bitmap and buffer fields and leaves the other null. Width,
 * height, rotation and format are final.
 */
package ObmeVia.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_common.j9;
import com.google.android.gms.internal.mlkit_vision_common.l9;
import com.google.mlkit.common.sdkinternal.h;

import java.nio.ByteBuffer;

public class InputImage implements h {
    private final int rotation;
    private final int width;
    private final int height;
    private final Matrix matrix;
    private volatile InputImageHelper holder;
    private volatile Bitmap bitmap;
    private volatile ByteBuffer buffer;
    /**
     * Holds -1 for bitmap-backed images; otherwise it holds the accepted buffer format, 17 or
     * 842094169.
     */
    private final int format;

    /**
     * Rejects a null bitmap before its size is read, so fromBitmap fails ahead of any logging.
     */
    private InputImage(Bitmap bitmap, int rotation) {
        this.bitmap = Preconditions.checkNotNull(bitmap);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = rotation;
        this.format = -1;
        this.matrix = null;
    }

    /**
     * Timing starts before construction so the logged start covers it; rotation is stored as
     * given, with no range check.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotation) {
        long start = SystemClock.elapsedRealtime();
        InputImage image = new InputImage(bitmap, rotation);
        logCreation(-1, 1, start, bitmap.getHeight(), bitmap.getWidth(), bitmap.getAllocationByteCount(), rotation);
        return image;
    }

    public static InputImage fromByteBuffer(ByteBuffer buffer, int width, int height, int rotation, int format) {
        long start = SystemClock.elapsedRealtime();
        InputImage image = new InputImage(buffer, width, height, rotation, format);
        // The byte count logged is the buffer's limit, which the constructor's rewind leaves
        // unchanged.
        logCreation(format, 3, start, height, width, buffer.limit(), rotation);
        return image;
    }

    /**
     * Passes the creation details and the "vision-common" string on to l9.a; note that height
     * comes before width in this parameter order.
     */
    private static void logCreation(int format, int source, long startTime, int height, int width, int byteCount, int rotation) {
        l9.a(j9.b("vision-common"), format, source, startTime, height, width, byteCount, rotation);
    }

    public Image getMediaImage() {
        InputImageHelper helper = holder;
        if (helper != null) throw null;
        return null;
    }

    public Image.Plane[] getPlanes() {
        InputImageHelper helper = holder;
        if (helper != null) throw null;
        return null;
    }

    private InputImage(ByteBuffer buffer, int width, int height, int rotation, int format) {
        // Only YV12 (842094169) and NV21 (17) buffers are accepted.
        boolean validFormat = false;
        switch (format) {
            case 842094169:
                validFormat = true;
                break;
            case 17:
                format = 17;
                validFormat = true;
                break;
        }
        // An unsupported format throws IllegalArgumentException here, before the buffer is
        // null-checked.
        Preconditions.checkArgument(validFormat);
        this.buffer = Preconditions.checkNotNull(buffer);
        // The limit must strictly exceed width times height. For 640x480 that product is 307200,
        // so a full 460800-byte NV21 frame passes and a buffer of exactly 307200 bytes fails.
        Preconditions.checkArgument(buffer.limit() > width * height, "Image dimension, ByteBuffer size and format don't match. Please check if the ByteBuffer is in the decalred format.");
        // Resets the position to zero so readers start at the first byte; the limit is kept.
        buffer.rewind();
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.matrix = null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ByteBuffer getByteBuffer() {
        return buffer;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }
}
