/*
 * A view that draws a set of overlay graphics over a camera preview and maps preview coordinates
 * to its own. setCameraInfo records the preview size and the static camera facing. Each onDraw
 * recomputes the scale factors from the canvas and preview sizes and then calls draw on every
 * graphic, all under one lock shared with add, remove and clear. OverlayGraphic subclasses use
 * scaleX, scaleY, translateX and translateY to place points, mirroring x for the front camera.
 * Rotation changes are stored, and a reset is forwarded to the interactor when one is set.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import ObmeVia.rotation.RotationListener;

import mx.com.dradatro.bancadigital.security.facerecognition.camera.CameraInteractor;

public class GraphicOverlay extends View implements RotationListener {
    /**
     * Guards the graphics set and the preview size, which can change while onDraw iterates.
     */
    private final Object lock = new Object();
    private int previewWidth;
    private float scaleX = 1.0f;
    private int previewHeight;
    private float scaleY = 1.0f;
    /**
     * A HashSet, so drawing order is unspecified and adding the same graphic twice has no effect.
     */
    private final Set<OverlayGraphic> graphics = new HashSet<>();
    private boolean missingMessage;
    CameraInteractor interactor;
    private int rotation;

    public static abstract class OverlayGraphic {
        private final GraphicOverlay overlay;

        public OverlayGraphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Invalidates the Overlay.
         */
        public void invalidate() {
            this.overlay.postInvalidate();
        }


        /**
         * Adjusts a horizontal value of the supplied value from the preview scale to the view
         * scale.
         */
        public float scaleX(float x) {
            return x * overlay.scaleX;
        }

        /**
         * Adjusts a vertical value of the supplied value from the preview scale to the view
         * scale.
         */
        public float scaleY(float y) {
            return y * overlay.scaleY;
        }

        /**
         * Adjusts the x coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public float translateX(float x) {
            // Front camera example: a view width of 1080, scale 1.5 and x of 100 give 1080 - 150 =
            // 930, mirroring the image.
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return overlay.getWidth() - scaleX(x);
            } else {
                return scaleX(x);
            }
        }

        /**
         * Adjusts the y coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public float translateY(float y) {
            return scaleY(y);
        }
    }

    /**
     * Static, so setCameraInfo on any overlay changes how every graphic mirrors x.
     */
    public static int cameraFacing;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public void onRotationReset() {
        rotation = Surface.ROTATION_0;
        if (interactor != null) {
            interactor.onRotationReset();
        }
    }

    public void addGraphic(OverlayGraphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        // postInvalidate can be called off the UI thread, unlike invalidate.
        postInvalidate();
    }

    public void clearGraphics() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    @Override
    public void onRotationChanged(int rotationC) {
        rotation = rotationC;
    }

    public void removeGraphic(OverlayGraphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        missingMessage = true;
        postInvalidate();
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            GraphicOverlay.cameraFacing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // With no preview size yet, the previous scale (initially 1.0) is kept. Example: a
            // canvas 1080 wide and a preview 720 wide give scaleX 1.5.
            if ((previewWidth != 0) && (previewHeight != 0)) {
                scaleX = (float) canvas.getWidth() / (float) previewWidth;
                scaleY = (float) canvas.getHeight() / (float) previewHeight;
            }

            for (OverlayGraphic graphic : graphics) {
                graphic.draw(canvas);
            }

        }
    }

    public void setInteractor(CameraInteractor interactor) {
        this.interactor = interactor;
    }

    public void setmMissingMessage(boolean flag) {
        missingMessage = flag;
    }
}
