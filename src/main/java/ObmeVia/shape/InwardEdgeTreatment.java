/*
 * Draws a corner cut as one straight line, scaled by interpolation, ending at a point worked out
 * with trigonometry from the corner angle.
 */
package ObmeVia.shape;

import com.google.android.material.shape.ShapePath;

/** A treatment that cuts the corner with a single straight line. */
public class InwardEdgeTreatment extends EdgeTreatment {
    float size;

    public InwardEdgeTreatment() {
        this.size = -1.0f;
    }

    @Override
    public void addEdgePath(ShapePath pathListener, float angle, float interpolation, float edgeLength) {
        float cmpEdgeAngle = 180 - angle;
        // Starts the path at (0, edgeLength * interpolation) with shadow angles 180 and 180 -
        // angle.
        pathListener.reset(0, edgeLength * interpolation, 180, cmpEdgeAngle);
        // For angle 90 and edgeLength 10, X is sin(90°) * 10 = 10 and Y is sin(0°) * 10 = 0.
        double edgeIntersectionX = Math.sin(Math.toRadians(angle)) * edgeLength;
        double edgeIntersectionY = Math.sin(Math.toRadians(90 - angle)) * edgeLength;

        pathListener.lineTo(
                (float) (interpolation * edgeIntersectionX),
                (float) (interpolation * edgeIntersectionY));
    }
}
