/*
 * Base for one-dimensional barcode readers built on ZXing's OneDReader. It holds per-instance
 * scratch arrays for subclasses and helpers that nudge one count up or down by its rounding error.
 * It also has a ratio test for finder-pattern widths and a lookup that matches widths against a
 * table of finder patterns.
 */
package ObmeVia.rss;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class AbstractRssReader extends OneDReader {
    private static final float MAX_AVG_VARIANCE = 0.2f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.45f;
    private static final float MIN_FINDER_PATTERN_RATIO = 9.5f / 12.0f;
    private static final float MAX_FINDER_PATTERN_RATIO = 12.5f / 14.0f;
    /**
     * Scratch arrays are created once per reader and returned by the getters without copying, so
     * each use overwrites what the last one left.
     */
    private final int[] oddCounts = new int[4];
    private final int[] dataCharacterCounts = new int[8];
    private final float[] oddRoundingErrors = new float[4];
    private final float[] evenRoundingErrors = new float[4];
    /**
     * Half the length of dataCharacterCounts, so length 4.
     */
    private final int[] evenCounts = new int[dataCharacterCounts.length / 2];
    private final int[] oddCountsAlt = new int[dataCharacterCounts.length / 2];

    protected AbstractRssReader() {
    }

    protected final int[] getDataCharacterCounts() {
        return dataCharacterCounts;
    }

    protected final int[] getOddCounts() {
        return oddCounts;
    }
    protected final int[] getOddCountsAlt() {
        return oddCountsAlt;
    }

    protected final float[] getOddRoundingErrors() {
        return oddRoundingErrors;
    }

    protected final float[] getEvenRoundingErrors() {
        return evenRoundingErrors;
    }

    protected final int[] getEvenCounts() {
        return evenCounts;
    }

    /**
     * Adds one at the entry with the largest error, the first one on ties: errors {0.1, 0.4, 0.4,
     * 0.2} raise index 1. array must be non-empty and no longer than errors.
     */
    protected static void increment(int[] array, float[] errors) {
        int index = 0;
        float highestError = errors[0];
        for (int i = 1; i < array.length; i++) {
            if (errors[i] > highestError) {
                highestError = errors[i];
                index = i;
            }
        }
        array[index]++;
    }

    /**
     * Mirror of increment: subtracts one at the smallest error, again the first on ties.
     */
    protected static void decrement(int[] array, float[] errors) {
        int index = 0;
        float lowestError = errors[0];
        for (int i = 1; i < array.length; i++) {
            if (errors[i] < lowestError) {
                lowestError = errors[i];
                index = i;
            }
        }
        array[index]--;
    }

    /**
     * The first two of the first four counts must make up between 9.5/12 and 12.5/14 of those
     * four. Example: {5, 4, 1, 1} gives 9/11 ≈ 0.82, which passes, and max 5 < 10 × min 1 returns
     * true. All-zero counts give NaN, which fails both comparisons and returns false.
     */
    protected static boolean isFinderPattern(int[] counts) {
        int firstTwoSum = counts[0] + counts[1];
        int sum = firstTwoSum + counts[2] + counts[3];
        float ratio = firstTwoSum / (float) sum;
        if (ratio >= MIN_FINDER_PATTERN_RATIO && ratio <= MAX_FINDER_PATTERN_RATIO) {
            // passes ratio test, but see if the counts are unreasonable
            int minCount = Integer.MAX_VALUE;
            int maxCount = Integer.MIN_VALUE;
            // Min and max cover every element of counts, not just the first four.
            for (int count : counts) {
                if (count > maxCount) {
                    maxCount = count;
                }
                if (count < minCount) {
                    minCount = count;
                }
            }
            return maxCount < 10 * minCount;
        }
        return false;
    }

    /**
     * Returns the index of the first pattern whose average variance is under 0.2, with 0.45
     * allowed per element; table order decides between several matches. With no match it throws
     * NotFoundException.
     */
    protected static int parseFinderValue(int[] counts, int[][] finderPatterns)
    throws NotFoundException {
        for (int value = 0; value < finderPatterns.length; value++) {
            if (OneDReader.patternMatchVariance(counts, finderPatterns[value], MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                return value;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

}
