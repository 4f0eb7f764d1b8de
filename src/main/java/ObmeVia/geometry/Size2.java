/*
 * Immutable width-and-height pair with value equality, a hash that mixes both dimensions, and a
 * WxH string such as 640x480.
 */
package ObmeVia.geometry;

public final class Size2 {
  private final int width;
  private final int height;

  public Size2(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  // Height XOR the width rotated by half an int.
  @Override public int hashCode() {
    // Example: 3x5 gives (3 << 16) ^ 5 = 196613, while 5x3 gives 327683, so swapped sizes hash
    // apart.
    return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
  }

  @Override public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    if (this == object) {
      return true;
    }

    if (object instanceof Size2) {
      Size2 size = (Size2) object;
      return width == size.width && height == size.height;
    }

    return false;
  }

  @Override public String toString() {
    return width + "x" + height;
  }
}
