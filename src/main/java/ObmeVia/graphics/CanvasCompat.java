/*
 * Saves a translucent offscreen layer over a rectangle, choosing the Canvas overload by platform
 * level.
 */
package ObmeVia.graphics;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasCompat {
  public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
    // Only levels above Lollipop take the flag-free call; Lollipop itself and older levels pass
    // ALL_SAVE_FLAG.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
    return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
  }
}
