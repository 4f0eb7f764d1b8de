package mx.com.dradatro.bancadigital.utils.scanner.camera;

import android.content.Context;
import android.hardware.Camera;

import com.google.android.gms.vision.Detector;

import java.util.List;

import ObmeVia.geometry.Size2;

/**
 * The barcode scanners' camera: the app's camera source ({@link ObmeVia.camera.CameraSource},
 * which feeds the preview frames to the detector) with the flash and focus modes the scanner
 * asks for. Built with {@link CameraSourceBuilder}; a null mode leaves the camera's default.
 * The modes are set on the camera once it is open ({@link #applyCameraModes()}).
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    private final ObmeVia.camera.CameraSource source;
    private final String flashMode;
    private final String focusMode;

    private CameraSource(ObmeVia.camera.CameraSource source, String flashMode, String focusMode) {
        this.source = source;
        this.flashMode = flashMode;
        this.focusMode = focusMode;
    }

    /** The camera source that runs the preview and the detector. */
    public ObmeVia.camera.CameraSource getSource() {
        return source;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public String getFocusMode() {
        return focusMode;
    }

    /** Size of the preview the camera gives, or null before the camera has opened. */
    public Size2 getPreviewSize() {
        return source.getPreviewSize();
    }

    public int getCameraFacing() {
        return source.getCameraFacing();
    }

    /**
     * Sets the requested flash and focus modes on the open camera, each only when the camera
     * supports it. Does nothing while the camera is not open.
     */
    public void applyCameraModes() {
        Camera camera = source.getCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        boolean changed = false;
        if (flashMode != null && supports(parameters.getSupportedFlashModes(), flashMode)) {
            parameters.setFlashMode(flashMode);
            changed = true;
        }
        if (focusMode != null && supports(parameters.getSupportedFocusModes(), focusMode)) {
            parameters.setFocusMode(focusMode);
            changed = true;
        }
        if (changed) {
            camera.setParameters(parameters);
        }
    }

    private static boolean supports(List<String> modes, String mode) {
        return modes != null && modes.contains(mode);
    }

    /** Stops the preview; the source can be started again. */
    public void stop() {
        source.stop();
    }

    /** Stops the camera and releases the detector. */
    public void release() {
        source.release();
    }

    /** Builds the scanner's camera source: camera, preview size, frame rate, flash and focus. */
    public static class CameraSourceBuilder {

        private final ObmeVia.camera.CameraSource.Builder builder;
        private String flashMode;
        private String focusMode;

        public CameraSourceBuilder(Context context, Detector<?> detector) {
            builder = new ObmeVia.camera.CameraSource.Builder(context, detector);
        }

        /** 0 the back camera, 1 the front camera. */
        public CameraSourceBuilder setFacing(int facing) {
            builder.setFacing(facing);
            return this;
        }

        public CameraSourceBuilder setRequestedPreviewSize(int width, int height) {
            builder.setRequestedPreviewSize(width, height);
            return this;
        }

        public CameraSourceBuilder setRequestedFps(float fps) {
            builder.setRequestedFps(fps);
            return this;
        }

        /** A Camera.Parameters flash mode (such as FLASH_MODE_TORCH), or null for the default. */
        public CameraSourceBuilder setFlashMode(String mode) {
            flashMode = mode;
            return this;
        }

        /** A Camera.Parameters focus mode (such as FOCUS_MODE_CONTINUOUS_PICTURE), or null for the default. */
        public CameraSourceBuilder setFocusMode(String mode) {
            focusMode = mode;
            builder.setAutoFocusEnabled(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(mode));
            return this;
        }

        public CameraSource build() {
            return new CameraSource(builder.build(), flashMode, focusMode);
        }
    }
}
