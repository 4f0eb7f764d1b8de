package ObmeVia.face;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * A face found in an image by {@link FaceDetectionClient}: its bounding box in the image's
 * coordinates, the point between the eyes and the distance between them.
 */
public class Face {

    private final Rect boundingBox;
    private final PointF eyesMidPoint;
    private final float eyesDistance;
    private final float confidence;

    public Face(Rect boundingBox, PointF eyesMidPoint, float eyesDistance, float confidence) {
        this.boundingBox = boundingBox;
        this.eyesMidPoint = eyesMidPoint;
        this.eyesDistance = eyesDistance;
        this.confidence = confidence;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** The bounding box, under the name the face capture screen reads. */
    public Rect getBounds() {
        return boundingBox;
    }

    public PointF getEyesMidPoint() {
        return eyesMidPoint;
    }

    public float getEyesDistance() {
        return eyesDistance;
    }

    /** How sure the detector is that this is a face, from 0 to 1. */
    public float getConfidence() {
        return confidence;
    }
}
