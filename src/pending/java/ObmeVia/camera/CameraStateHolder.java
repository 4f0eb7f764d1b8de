/*
 * Stores the w0 passed to its constructor, with no accessor.
 */
package ObmeVia.camera;

import androidx.camera.camera2.internal.w0;

public final class CameraStateHolder {
    private final w0 cameraCallback;
    public CameraStateHolder(w0 cameraCallback) {
        this.cameraCallback = cameraCallback;
    }
}
