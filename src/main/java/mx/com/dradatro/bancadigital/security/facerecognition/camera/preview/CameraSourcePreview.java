/*
 * Lays out a camera preview surface inside a ViewGroup and starts a CameraSource on it once two
 * conditions meet: a start has been requested through start or startWithOverlay, and the
 * SurfaceView's surface exists. The surface callback, start and onLayout each call startIfReady,
 * so whichever of these events comes last triggers the preview. startRequested is then cleared so
 * that later layout passes do not start it again. The preview size also sizes an optional
 * GraphicOverlay and drives onLayout, which scales every child to cover the view and centres the
 * side that overflows.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera.preview;

import ObmeVia.camera.CameraSource;
import ObmeVia.geometry.Size2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import mx.com.dradatro.bancadigital.security.facerecognition.camera.drawing.GraphicOverlay;

public class CameraSourcePreview extends ViewGroup {
    private final Context context;
    private final SurfaceView surfaceView;
    /**
     * Set by start with a non-null source and cleared once startIfReady has started the preview;
     * together with surfaceAvailable it gates the start.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;

    private GraphicOverlay graphicOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startRequested = false;
        surfaceAvailable = false;

        // The SurfaceView is added as a child, so onLayout gives it the same scaled bounds as
        // every other child.
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceAvailable = true;
            // The exception is logged because a SurfaceHolder callback cannot throw checked
            // exceptions.
            try {
                startIfReady();
            } catch (Exception e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only the flag is cleared here; stopping the source is left to stop or release.
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    /**
     * Any orientation other than portrait, including undefined, counts as landscape.
     */
    private boolean isPortrait() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        return false;
    }

    @SuppressLint("MissingPermission")
    private void startIfReady() throws Exception{
        // If either flag is false the call does nothing, and a later surfaceCreated, start or
        // onLayout retries. Example: a 640x480 preview in portrait gives setCameraInfo(480, 640,
        // facing), and in landscape setCameraInfo(640, 480, facing).
        if (startRequested && surfaceAvailable) {
            cameraSource.startPreview(surfaceView.getHolder());
            if (graphicOverlay != null) {
                Size2 size = cameraSource.getPreviewSize();
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortrait()) {
                    // Swap width and height sizes when in portrait, since it will be rotated by
                    // 90 degrees
                    graphicOverlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
                } else {
                    graphicOverlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
                }
                graphicOverlay.clearGraphics();
            }
            // Cleared so that the onLayout call at the end of every layout pass does not restart
            // the preview.
            startRequested = false;
        }
    }

    /**
     * Drops the reference after stopping, so onLayout falls back to the 320x240 default size until
     * start is called again.
     */
    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
            cameraSource = null;
        }
    }

    /**
     * A null source releases the current one and then stores null, leaving startRequested as it
     * was. A non-null source replaces the field and requests a start.
     */
    public void start(CameraSource cameraSource) throws Exception {
        if (cameraSource == null) {
            release();
        }
        this.cameraSource = cameraSource;

        if (cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void startWithOverlay(CameraSource cameraSource, GraphicOverlay graphicOverlay) throws Exception {
        // The overlay is stored before start so that startIfReady can size it, and it stays set
        // for later plain start calls.
        this.graphicOverlay = graphicOverlay;
        start(cameraSource);
    }

    /**
     * Same as startWithOverlay: the overlay is sized from the source's preview.
     */
    public void start(CameraSource cameraSource, GraphicOverlay graphicOverlay) throws Exception {
        startWithOverlay(cameraSource, graphicOverlay);
    }

    /**
     * Unlike stop, this keeps the reference, so onLayout still reads its size from the released
     * source.
     */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Default size used until a source with a known preview size is set.
        int width = 320;
        int height = 240;
        if (cameraSource != null) {
            Size2 size = cameraSource.getPreviewSize();
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        // Swap width and height sizes when not in portrait
        if (!isPortrait()) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        // After the swap, height holds the image's horizontal extent and width its vertical
        // extent, in either orientation.
        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;

        // Scales the children to fill the layout, centering the side that overflows.
        float widthRatio = layoutWidth / (float) height;
        float heightRatio = layoutHeight / (float) width;
        int childWidth = layoutWidth;
        int childHeight = layoutHeight;
        int offsetX = 0;
        int offsetY = 0;
        // Scaling by the larger ratio makes the image cover the layout. Example: portrait, preview
        // 640x480, layout 1080x1920: widthRatio is 1080/480 = 2.25 and heightRatio is 1920/640 =
        // 3.0, so the else branch gives childWidth 480*3.0 = 1440 and offsetX (1440-1080)/2 = 180,
        // and children are laid out at (-180, 0, 1260, 1920).
        if (widthRatio > heightRatio) {
            childHeight = (int) (width * widthRatio);
            offsetY = (childHeight - layoutHeight) / 2;
        } else {
            childWidth = (int) (height * heightRatio);
            offsetX = (childWidth - layoutWidth) / 2;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(-offsetX, -offsetY, childWidth - offsetX, childHeight - offsetY);
        }

        // Runs after the children have been placed so that a pending start can go ahead; failures
        // are logged because onLayout cannot throw checked exceptions.
        try {
            startIfReady();
        } catch (Exception e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }
}
