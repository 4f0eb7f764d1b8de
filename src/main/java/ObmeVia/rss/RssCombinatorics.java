/*
 * Integer combinatorics over groups of widths. combinations computes binomial coefficients with
 * interleaved division, and countCombinations walks the groups and sums those coefficients for
 * each smaller width a group could have taken.
 */
package ObmeVia.rss;

public final class RssCombinatorics {

    /**
     * Multiplies n down to max(r, n−r)+1 while dividing by 1..min(r, n−r) along the way: (5, 2)
     * gives 5, then 20/2 = 10.
     */
    private static int combinations(int n, int r) {
        int a = n - r;
        int b = r;
        if (a <= b) {
            b = a;
            a = r;
        }
        int res = 1;
        int d = 1;
        for (; n > a; n--) {
            res *= n;
            if (d <= b) {
                res /= d;
                d++;
            }
        }
        while (d <= b) {
            res /= d;
            d++;
        }
        return res;
    }

    /**
     * With elements 2 and odd false, {1, 2} gives 0 and {2, 1} gives 1, since only the first group
     * has a smaller width (1), which adds C(1, 0) = 1.
     */
    public static int countCombinations(int[] group_sizes, int elements, boolean odd) {
        int total_sum = 0;
        for (int i = 0; i < group_sizes.length; i++) {
            total_sum += group_sizes[i];
        }
        int combos = 0;
        int elements_in_group = 0;
        int non_zero = 0;
        for (int j = 0; j < (group_sizes.length - 1); j++) {
            elements_in_group = 1 << j;
            non_zero |= elements_in_group;
            int k;
            for (k = 1; k < group_sizes[j]; k++) {
                int current_comb = combinations((total_sum - k - 1), (group_sizes.length - j - 2));
                // The odd subtraction can apply only from k = 2 on, and only when each earlier
                // group cleared its bit by having size 2 or more.
                if (odd && (non_zero == 0) && ((total_sum - k - (group_sizes.length - j - 1)) >= (group_sizes.length - j - 1))) {
                    current_comb -= combinations((total_sum - k - (group_sizes.length - j)), (group_sizes.length - j - 2));
                }
                if ((group_sizes.length - j - 1) > 1) {
                    int less_comb = 0;
                    // Counts spreads in which a later group would exceed elements; they are scaled
                    // by the number of remaining groups and subtracted.
                    for (int l = total_sum - k - (group_sizes.length - j - 2); l > elements; l--) {
                        less_comb += combinations((total_sum - k - l - 1), (group_sizes.length - j - 3));
                    }
                    current_comb -= less_comb * (group_sizes.length - 1 - j);
                } else if ((total_sum - k) > elements) {
                    current_comb -= 1;
                }
                combos += current_comb;
                non_zero &= ~elements_in_group;
            }
            // k ends at group_sizes[j] when that size is at least 1, so this removes group j's
            // size from the running total.
            total_sum -= k;
        }
        return combos;
    }
}
