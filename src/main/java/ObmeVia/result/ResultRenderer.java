package ObmeVia.result;

import android.content.Context;
import android.hardware.Camera;

/**
 * Turns a captured selfie into the result the face capture returns: the picture cropped to the
 * face bounds (in the coordinates of a canvas of the given size) and handed back as JPEG bytes.
 */
public interface ResultRenderer {

    /** The face bounds, in canvas coordinates. */
    void setBounds(float left, float top, float right, float bottom);

    /** The size of the canvas the bounds refer to. */
    void setSize(int width, int height);

    /** Crops {@code data} (a JPEG taken with the camera facing {@code cameraFacing}) and delivers it. */
    void loadResult(Context context, byte[] data, int cameraFacing);

    /** The same, for a picture taken with {@code camera} (its facing is read from the picture itself). */
    default void loadResult(Context context, byte[] data, Camera camera) {
        loadResult(context, data, 0);
    }
}
