/*
 * Adds a fixed offset to another CornerSize's result and clamps the sum at zero; nested offsets
 * collapse into one wrapper, so each lookup delegates only once.
 */
package ObmeVia.shape;

import android.graphics.RectF;

import java.util.Arrays;

/** A corner size shifted by a fixed offset, never below zero. */
public final class OffsetCornerSize implements CornerSize {
  private final CornerSize wrapped;
  private final float offset;

  public OffsetCornerSize(float offset, CornerSize wrapped) {
    // Nested offsets are flattened into a single one
    while (wrapped instanceof OffsetCornerSize) {
      // Example: new OffsetCornerSize(2, new OffsetCornerSize(3, s)) stores an offset of 5 and
      // wraps s directly.
      offset += ((OffsetCornerSize) wrapped).offset;
      wrapped = ((OffsetCornerSize) wrapped).wrapped;
    }
    this.wrapped = wrapped;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // With a wrapped size of 4 and an offset of -6 the sum is -2, so 0 is returned.
    return Math.max(0, wrapped.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OffsetCornerSize)) {
      return false;
    }
    OffsetCornerSize that = (OffsetCornerSize) o;

    // Because chains are flattened, two wrappers are equal when they wrap equal sizes with the
    // same total offset.
    return this.wrapped.equals(that.wrapped) && this.offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {wrapped, offset});
  }
}
