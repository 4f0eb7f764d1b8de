/*
 * Returns one fixed corner size whatever bounds are passed, and compares and hashes instances by
 * that float alone.
 */
package ObmeVia.shape;

import android.graphics.RectF;

import java.util.Arrays;

/** A corner size that is the same for any bounds. */
public final class AbsoluteCornerSize implements CornerSize {

  private final float size;

  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AbsoluteCornerSize)) {
      return false;
    }
    AbsoluteCornerSize that = (AbsoluteCornerSize) o;

    return this.size == that.size;
  }

  @Override
  public int hashCode() {
    // Boxes the float into a one-element array, so the hash is 31 plus the Float's hash code.
    return Arrays.hashCode(new Object[] {size});
  }
}
