package ObmeVia.shimmer;

import android.view.View;

/**
 * Util class to support shimmer builder creation
 */
public class ShimmerBuilders {

    /**
     * The builder reads the parent's context when it is constructed, so parent must not be null.
     */
    public static ShimmerPlaceholder.ShimmerPlaceholderBuilder builder(View parent) {
        return new ShimmerPlaceholder.ShimmerPlaceholderBuilder(parent);
    }

}
