/*
 * Holds the color resource id that ShimmerPlaceholderBuilder resolves as its default shimmer
 * color.
 */
package ObmeVia.shimmer;

public final class ShimmerColorIds {

    public static final int shimmerColorRes = 2131100440;
}
