/*
 * Holds the layout resource id ShimmerPlaceholder inflates as its ShimmerLayout wrapper.
 */
package ObmeVia.shimmer;

public final class ShimmerLayoutIds {
    public static final int shimmerLayoutRes = 2131559351;
}
