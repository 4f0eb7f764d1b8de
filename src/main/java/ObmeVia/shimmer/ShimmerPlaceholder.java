/*
 * Temporarily puts a loading placeholder in the spot a target view holds in its parent, then puts
 * the target back. The builder collects the layout and animation settings, and build both creates
 * the placeholder and shows it at once. show inflates either a plain layout or that layout wrapped
 * in an animated ShimmerLayout, and a ViewSwapper bound to the target removes and reinserts views
 * at the target's index with its id and layout params. hide stops any shimmer animation before the
 * swapper restores the target.
 */
package ObmeVia.shimmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Represents a shimmer placeholder.
 */
public class ShimmerPlaceholder {
    /**
     * When true the placeholder layout is wrapped in a ShimmerLayout; the builder defaults it to
     * true.
     */
    private final boolean useShimmer;
    private final int shimmerColor;
    private final View targetView;
    /**
     * Layout of the placeholder content, inflated again on every show call.
     */
    private final int layoutRes;
    private final int animationDuration;
    private final int shimmerAngle;

    /**
     * Created once per placeholder and tied to the target, so repeated show and hide calls reuse
     * the same saved index and layout params.
     */
    private final ViewSwapper swapper;

    /**
     * Only copies builder values; nothing is inflated until show runs.
     */
    private ShimmerPlaceholder(ShimmerPlaceholderBuilder builder) {
        targetView = builder.targetView;
        layoutRes = builder.layoutRes;
        useShimmer = builder.useShimmer;
        animationDuration = builder.animationDuration;
        shimmerAngle = builder.shimmerAngle;
        shimmerColor = builder.shimmerColor;
        swapper = new ViewSwapper(builder.targetView);
    }

    /**
     * Restores the target view and stops shimmer animation if needed.
     */
    public void hide() {
        // Only the shimmer variant has an animation to stop; a plain inflated layout goes straight
        // to the restore.
        if (swapper.getReplacementView() instanceof ShimmerLayout) {
            final ShimmerLayout shimmerLayout = (ShimmerLayout) swapper.getReplacementView();
            shimmerLayout.stopShimmerAnimation();
        }
        // The swapper acts only once it has found a parent, so hide before a successful show
        // leaves the views as they are.
        swapper.restoreOriginal();
    }

    /**
     * Swaps the targetView with a shimmer placeholder.
     */
    public void show() {
        // A new view is inflated on every call, so calling show twice replaces the first
        // placeholder with a second one.
        final View replacement = inflateContent();
        if (replacement != null) {
            swapper.replaceWith(replacement);
        }
    }

    private View inflateContent() {
        final ViewParent parent = targetView.getParent();
        // A target without a parent has nowhere to be swapped, so show does nothing and nothing
        // retries it later.
        if (parent == null) {
            return null;
        }

        final ViewGroup parentGroup = (ViewGroup) parent;
        if (useShimmer) {
            return createShimmerView(parentGroup);
        }
        // Inflating with attachToRoot false gives the view layout params for this parent without
        // adding it; the swapper inserts it.
        return LayoutInflater.from(targetView.getContext()).inflate(layoutRes, parentGroup, false);
    }

    private ShimmerLayout createShimmerView(ViewGroup parentViewGroup) {
        final ShimmerLayout shimmerLayout = (ShimmerLayout) LayoutInflater.from(targetView.getContext())
                .inflate(ShimmerLayoutIds.shimmerLayoutRes, parentViewGroup, false);

        shimmerLayout.setShimmerColor(shimmerColor);
        shimmerLayout.setShimmerAngle(shimmerAngle);
        shimmerLayout.setShimmerAnimationDuration(animationDuration);
        // The placeholder content is added inside the shimmer wrapper so the effect runs over it.
        shimmerLayout.addView(LayoutInflater.from(targetView.getContext()).inflate(layoutRes, shimmerLayout, false));
        // Restarts the animation whenever the wrapper is attached again and stops it on detach, so
        // it runs only while attached.
        shimmerLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shimmerLayout.startShimmerAnimation();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                shimmerLayout.stopShimmerAnimation();
            }
        });
        // Also started right away, before the swapper inserts the wrapper into the parent.
        shimmerLayout.startShimmerAnimation();
        return shimmerLayout;
    }

    /**
     * Helper class to create a shimmer placeholder.
     */
    public static class ShimmerPlaceholderBuilder {
        private final View targetView;
        /**
         * Must be set with withLayoutRes before build, because build inflates it immediately.
         */
        private int layoutRes;
        /**
         * Defaults are shimmer on, a 1000 ms animation and a 20 degree tilt, unless the with
         * methods change them.
         */
        private boolean useShimmer = true;
        private int animationDuration = 1000;
        private int shimmerAngle = 20;
        private int shimmerColor;

        public ShimmerPlaceholderBuilder(View target) {
            targetView = target;

            // The default color is resolved through the target's context, so the target must be
            // non-null when the builder is created.
            shimmerColor = ContextCompat.getColor(targetView.getContext(), ShimmerColorIds.shimmerColorRes);
        }

        /**
         * Defines the tilt angle of the shimmer effect
         *
         * @param angle the tilt angle in degrees
         * @return this ShimmerPlaceholderBuilder instance
         */
        public ShimmerPlaceholderBuilder withAngle(int angle) {
            shimmerAngle = angle;

            return this;
        }

        /**
         * Defines the shimmer animation duration in millis
         *
         * @param duration the duration in millis
         * @return this ShimmerPlaceholderBuilder instance
         */
        public ShimmerPlaceholderBuilder withAnimationDuration(int duration) {
            animationDuration = duration;

            return this;
        }

        /**
         * Builds the ShimmerPlaceholder based on this ShimmerPlaceholderBuilder parameters and shows it.
         *
         * @return the ShimmerPlaceholder
         */
        public ShimmerPlaceholder build() {
            // Showing happens inside build, so the target must already have a parent when build is
            // called for the placeholder to appear.
            ShimmerPlaceholder placeholder = new ShimmerPlaceholder(this);
            placeholder.show();

            return placeholder;
        }

        /**
         * Sets the layout inflated as placeholder content, alone or inside the shimmer wrapper.
         */
        public ShimmerPlaceholderBuilder withLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }
    }
}
