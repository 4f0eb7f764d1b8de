package ObmeVia.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * View drawn over the camera preview that holds the graphics of the items a detector tracks (the
 * barcode scanner adds one graphic per tracked barcode). Graphics work in preview-image
 * coordinates; setCameraInfo gives the preview size so they can be mapped to this view.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    /** Facing value of the back camera, as android.hardware.Camera.CameraInfo uses it. */
    public static final int CAMERA_FACING_BACK = 0;
    /** Facing value of the front camera; its image is mirrored horizontally. */
    public static final int CAMERA_FACING_FRONT = 1;

    private final Object lock = new Object();
    private final Set<T> graphics = new HashSet<>();
    private int previewWidth;
    private int previewHeight;
    private float widthScaleFactor = 1.0f;
    private float heightScaleFactor = 1.0f;
    private int facing = CAMERA_FACING_BACK;

    /**
     * One item drawn on the overlay. Subclasses draw in view coordinates, using translateX and
     * translateY to map points of the preview image.
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /** Scales a horizontal length of the preview image to the view. */
        public float scaleX(float horizontal) {
            return horizontal * overlay.widthScaleFactor;
        }

        /** Scales a vertical length of the preview image to the view. */
        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        /** Maps an x of the preview image to the view, mirrored for the front camera. */
        public float translateX(float x) {
            if (overlay.facing == CAMERA_FACING_FRONT) {
                return overlay.getWidth() - scaleX(x);
            }
            return scaleX(x);
        }

        /** Maps a y of the preview image to the view. */
        public float translateY(float y) {
            return scaleY(y);
        }

        /** Asks the overlay to redraw, for instance after the graphic's item changed. */
        public void update() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes every graphic. */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    /** Adds a graphic; adding one that is already there changes nothing. */
    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /** A copy of the current graphics, safe to iterate while detectors add or remove. */
    public List<T> getGraphics() {
        synchronized (lock) {
            return new ArrayList<>(graphics);
        }
    }

    /**
     * One of the current graphics (the scanners read the barcode of the one tracked), or null when
     * there is none. The graphics are kept in a set, so which one comes first is not defined.
     */
    public T getFirstGraphic() {
        synchronized (lock) {
            return graphics.isEmpty() ? null : graphics.iterator().next();
        }
    }

    /** Size of the preview image and the camera's facing, used to map graphics to this view. */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) getWidth() / (float) previewWidth;
                heightScaleFactor = (float) getHeight() / (float) previewHeight;
            }
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
