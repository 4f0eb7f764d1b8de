package ObmeVia.camera;

import ObmeVia.geometry.Size2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Camera (android.hardware.Camera) preview that hands each preview frame to a vision detector
 * (face detection) and takes still pictures. Built with {@link Builder}; the preview runs on the
 * holder given to {@link #startPreview(SurfaceHolder)} until {@link #stop()}.
 * Facing: 0 back camera, 1 front camera (the values of Camera.CameraInfo).
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /** Called when the shutter fires. */
    public interface ShutterCallback {
        void onShutter();
    }

    /** Receives the JPEG bytes of a picture. */
    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    private final Object cameraLock = new Object();
    private Context context;
    private Detector<?> detector;
    private volatile Camera camera;
    private int facing = CAMERA_FACING_BACK;
    private int rotation;
    private Size2 previewSize;
    private float requestedFps = 30.0f;
    private int requestedPreviewWidth = 1024;
    private int requestedPreviewHeight = 768;
    private boolean autoFocusEnabled;
    private Thread processingThread;
    private FrameProcessor frameProcessor;

    private CameraSource() {
    }

    public static class Builder {
        private final CameraSource cameraSource = new CameraSource();

        public Builder(Context context, Detector<?> detector) {
            if (context == null) throw new IllegalArgumentException("No context supplied.");
            if (detector == null) throw new IllegalArgumentException("No detector supplied.");
            cameraSource.context = context;
            cameraSource.detector = detector;
        }

        public Builder setRequestedFps(float fps) {
            if (fps <= 0) throw new IllegalArgumentException("Invalid fps: " + fps);
            cameraSource.requestedFps = fps;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
            }
            cameraSource.requestedPreviewWidth = width;
            cameraSource.requestedPreviewHeight = height;
            return this;
        }

        public Builder setFacing(int facing) {
            if (facing != CAMERA_FACING_BACK && facing != CAMERA_FACING_FRONT) {
                throw new IllegalArgumentException("Invalid camera: " + facing);
            }
            cameraSource.facing = facing;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            cameraSource.autoFocusEnabled = enabled;
            return this;
        }

        public Builder setAutoFocus(boolean enabled) {
            return setAutoFocusEnabled(enabled);
        }

        public CameraSource build() {
            cameraSource.frameProcessor = cameraSource.new FrameProcessor();
            return cameraSource;
        }
    }

    /** Opens the camera and starts the preview on the holder; frames go to the detector. */
    public CameraSource startPreview(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            camera = createCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();

            processingThread = new Thread(frameProcessor);
            frameProcessor.setActive(true);
            processingThread.start();
        }
        return this;
    }

    /** Stops the preview and frees the camera; the detector is kept, so the source can start again. */
    public void stop() {
        synchronized (cameraLock) {
            frameProcessor.setActive(false);
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                try {
                    camera.setPreviewDisplay(null);
                } catch (Exception ignored) {
                }
                camera.release();
                camera = null;
            }
        }
    }

    /** Stops the source and releases the detector. */
    public void release() {
        synchronized (cameraLock) {
            stop();
            frameProcessor.release();
        }
    }

    public Size2 getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    /** The open camera, or null when the preview is not running. */
    public Camera getCamera() {
        return camera;
    }

    /** Takes a picture; the JPEG bytes go to the callback. Does nothing when the camera is not open. */
    public void takePicture(final ShutterCallback shutter, final PictureCallback jpeg) {
        synchronized (cameraLock) {
            if (camera == null) {
                return;
            }
            Camera.ShutterCallback onShutter = shutter == null ? null : shutter::onShutter;
            camera.takePicture(onShutter, null, (data, cam) -> {
                if (jpeg != null) {
                    jpeg.onPictureTaken(data);
                }
                synchronized (cameraLock) {
                    if (camera != null) {
                        camera.startPreview();
                    }
                }
            });
        }
    }

    private Camera createCamera() {
        int cameraId = findCameraId(facing);
        if (cameraId == -1) {
            throw new RuntimeException("Could not find requested camera.");
        }
        Camera opened = Camera.open(cameraId);
        Camera.Parameters parameters = opened.getParameters();

        Camera.Size size = closestPreviewSize(parameters.getSupportedPreviewSizes());
        if (size == null) {
            throw new RuntimeException("Could not find suitable preview size.");
        }
        previewSize = new Size2(size.width, size.height);
        parameters.setPreviewSize(size.width, size.height);

        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (autoFocusEnabled && focusModes != null
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        setRotation(opened, parameters, cameraId);
        opened.setParameters(parameters);

        opened.setPreviewCallbackWithBuffer(frameProcessor::onPreviewFrame);
        opened.addCallbackBuffer(newBuffer());
        opened.addCallbackBuffer(newBuffer());
        return opened;
    }

    private static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private Camera.Size closestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int minDiff = Integer.MAX_VALUE;
        if (sizes == null) return null;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
            if (diff < minDiff) {
                best = size;
                minDiff = diff;
            }
        }
        return best;
    }

    private int[] closestFpsRange(List<int[]> ranges) {
        int desired = (int) (requestedFps * 1000.0f);
        int[] best = null;
        int minDiff = Integer.MAX_VALUE;
        if (ranges == null) return null;
        for (int[] range : ranges) {
            int diff = Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < minDiff) {
                best = range;
                minDiff = diff;
            }
        }
        return best;
    }

    /** Turns the preview and the frames given to the detector to match the display rotation. */
    private void setRotation(Camera camera, Camera.Parameters parameters, int cameraId) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int angle;
        int displayAngle;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            angle = (info.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360; // the front preview is mirrored
        } else {
            angle = (info.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        // Frame rotation constants count quarter turns (Frame.ROTATION_0 .. ROTATION_270).
        rotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
        parameters.setRotation(angle);
    }

    private byte[] newBuffer() {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        long size = ((long) previewSize.getHeight() * previewSize.getWidth() * bitsPerPixel) / 8 + 1;
        return new byte[(int) size];
    }

    /**
     * Runs the detector on the latest preview frame on its own thread; frames that arrive while
     * one is being detected replace each other, so the preview never waits for the detector.
     */
    private class FrameProcessor implements Runnable {
        private final Object lock = new Object();
        private boolean active = true;
        private byte[] pendingFrame;
        private int frameId;
        private final long startTime = android.os.SystemClock.elapsedRealtime();

        void release() {
            detector.release();
        }

        void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        void onPreviewFrame(byte[] data, Camera cam) {
            synchronized (lock) {
                if (pendingFrame != null) {
                    cam.addCallbackBuffer(pendingFrame);
                }
                pendingFrame = data;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                Frame frame;
                synchronized (lock) {
                    while (active && pendingFrame == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    data = pendingFrame;
                    pendingFrame = null;
                    frame = new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), previewSize.getWidth(),
                                    previewSize.getHeight(), ImageFormat.NV21)
                            .setId(frameId++)
                            .setTimestampMillis(android.os.SystemClock.elapsedRealtime() - startTime)
                            .setRotation(rotation)
                            .build();
                }
                try {
                    detector.receiveFrame(frame);
                } catch (Throwable ignored) {
                    // a failing detection drops the frame; the preview goes on
                } finally {
                    // no cameraLock here: stop() holds it while it waits for this thread to end
                    Camera current = camera;
                    if (current != null) {
                        current.addCallbackBuffer(data);
                    }
                }
            }
        }
    }
}
