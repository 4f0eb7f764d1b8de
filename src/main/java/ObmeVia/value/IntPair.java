/*
 * Immutable pair of integers named width and height.
 */
package ObmeVia.value;

public class IntPair {
    public final int width;
    public final int height;

    public IntPair(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
