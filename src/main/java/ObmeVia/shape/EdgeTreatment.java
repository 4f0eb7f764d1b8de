package ObmeVia.shape;

import com.google.android.material.shape.ShapePath;

import android.graphics.RectF;

/** Base treatment that resolves a corner size and adds the matching path; subclasses draw it. */
public class EdgeTreatment {


    public void addEdgePath(ShapePath pathListener, float angle, float interpolation, float edgeLength) {
        // Subclasses must override this, because the base throws a NullPointerException.
        throw null;
    }

    /**
     * The resolved corner size is passed on as the edge length.
     */
    public void getEdgePath(
            ShapePath shapePath, float angle, float interpolation, RectF bounds, CornerSize size) {
        float cornerSize = size.getCornerSize(bounds);
        addEdgePath(shapePath, angle, interpolation, cornerSize);
    }
}
