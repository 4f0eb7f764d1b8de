/*
 * Static helpers that turn a RectF into center or corner x,y arrays, measure sides from a corner
 * array, and bound a point array in a RectF.
 */
package ObmeVia.ui;

import android.graphics.RectF;

public class GeometryUtils
{

  public static float[] centerPoint(RectF r) { return new float[] { r.centerX(), r.centerY() }; }

  public static float[] toCornerPoints(RectF r)
  {
    float[] result = new float[8];
    result[0] = r.left;
    result[1] = r.top;
    result[2] = r.right;
    result[3] = r.top;
    result[4] = r.right;
    result[5] = r.bottom;
    result[6] = r.left;
    result[7] = r.bottom;
    return result;
  }

  public static float[] segmentLengths(float[] bounds)
  {
    // Gives the distance from corner 0 to corner 1, then from corner 1 to corner 2. For the
    // toCornerPoints output of (0,0,3,4), that is {3, 4}: width, then height.
    return new float[] {
        (float) Math.sqrt(Math.pow(bounds[0] - bounds[2], 2) + Math.pow(bounds[1] - bounds[3], 2)),
        (float) Math.sqrt(Math.pow(bounds[2] - bounds[4], 2) + Math.pow(bounds[3] - bounds[5], 2))
    };
  }

  public static RectF boundsOf(float[] coords)
  {
    RectF r = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    // Reads values in pairs (i-1, i) and skips a trailing unpaired value. The infinite starting
    // edges let the first point set every edge.
    for (int i = 1; i < coords.length; i += 2) {
      float x = Math.round(coords[i - 1] * 10) / 10f; // round to one decimal place
      float y = Math.round(coords[i] * 10) / 10f;
      r.left = Math.min(r.left, x);
      r.right = Math.max(r.right, x);
      r.top = Math.min(r.top, y);
      r.bottom = Math.max(r.bottom, y);
    }
    r.sort();
    return r;
  }
}
