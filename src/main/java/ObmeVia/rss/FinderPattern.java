/*
 * Holds a finder pattern's value, its start/end array and two result points, at start and at end
 * on one row. Equality and hash use only value, so patterns at different places with the same
 * value are equal.
 */
package ObmeVia.rss;

import com.google.zxing.ResultPoint;

public final class FinderPattern {

    private final int value;
    private final int[] startEnd;
    private final ResultPoint[] resultPoints;

    public FinderPattern(int value, int[] startEnd, int start, int end, int rowNumber) {
        this.value = value;
        // The array is kept, not copied, and getStartEnd returns that same array.
        this.startEnd = startEnd;
        this.resultPoints = new ResultPoint[]{
                new ResultPoint(start, rowNumber),
                new ResultPoint(end, rowNumber)
        };
    }

    public ResultPoint[] getResultPoints() {
        return resultPoints;
    }

    public int[] getStartEnd() {
        return startEnd;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FinderPattern)) {
            return false;
        }

        FinderPattern that = (FinderPattern) o;
        return this.value == that.value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
