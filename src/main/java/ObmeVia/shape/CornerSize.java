package ObmeVia.shape;

import android.graphics.RectF;

/** Gives the size of a corner for given bounds. */
public interface CornerSize {
  /**
   * Returns the corner size for the given {@code bounds}.
   */
  float getCornerSize(RectF bounds);
}
