package ObmeVia.shape;

import com.google.android.material.shape.ShapePath;

/** A treatment that draws an edge as a simple straight line. */
public class LineEdgeTreatment {

    public LineEdgeTreatment() {
    }

    boolean isRounded() {
        return false;
    }

    /**
     * Only length is read, and the other arguments are ignored.
     */
    public void addLine(float length, float unused, float endAngle, ShapePath pathListener) {
        pathListener.lineTo(length, 0.0f);
    }
}
