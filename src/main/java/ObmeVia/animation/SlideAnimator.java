package ObmeVia.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Stack;

import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Utility class for animating the transition between two visible views.
 */

public class SlideAnimator {

    /** History stack for each slide transition */
    private static Stack<SlideRecord> history = new Stack<>();

    /**
     * The view is hidden once the slide-down animation has played on it.
     */
    public static void slideDownAndHide(final View view, Context context) {
        Animation bottomDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        bottomDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        view.startAnimation(bottomDown);
    }

    /**
     * The view is made visible before the animation starts, so the slide-up is seen from its first
     * frame.
     */
    public static void slideUpAndShow(View view, Context context) {
        Animation bottomUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(bottomUp);
    }

    /** Shows a panel (flashbar) sliding up from the bottom; same as slideUpAndShow. */
    public static void slideIn(View view, Context context) {
        slideUpAndShow(view, context);
    }

    /** Hides a panel (flashbar) sliding down; same as slideDownAndHide. */
    public static void slideOut(View view, Context context) {
        slideDownAndHide(view, context);
    }

    /**
     * Slides two views sharing a parent, horizontally or vertically,
     * and records the transition in the history stack.
     *
     * @param current   The view that slides in.
     * @param next      The other view, which is made visible when the animation ends.
     * @param direction slide direction: -2, -1, 2 and 3 select special cases,
     *                  any other value slides horizontally from the right.
     * @param duration  The duration of the animation in milliseconds.
     */
    public static void slideViews(final View current,
                                  final View next,
                                  final int direction,
                                  final long duration) {

        // Every public slide is recorded in the history once it ends.
        animateSlide(current, next, direction, duration, true);
    }

    /**
     * @param twin whether to record this transition in the history stack
     *             when the animation ends.
     */
    private static void animateSlide(final View current,
                                     final View next,
                                     final int direction,
                                     final long duration,
                                     final boolean twin) {

        // Both views must share the same parent; otherwise nothing is animated or recorded.
        ViewGroup parent = (ViewGroup) current.getParent();

        if (!parent.equals(next.getParent())) {
            // views share no parent
            return;
        }

        // Offsets come from the parent's size, so a parent not yet laid out (size 0) gives no
        // visible movement.
        final int screenWidth = parent.getWidth();
        final int screenHeight = parent.getHeight();
        ObjectAnimator animCurrent, animNext;
        AnimatorSet set;

        switch(direction) {
            // Cases 2 and 3 are the same: current rises from below the parent while next moves up
            // by its own height.
            case 2:
                animCurrent =
                    ObjectAnimator.ofFloat(current, "translationY", screenHeight, 0);
                animNext =
                    ObjectAnimator.ofFloat(next, "translationY", 0, -next.getHeight());

                break;
            case 3:
                animCurrent =
                    ObjectAnimator.ofFloat(current, "translationY", screenHeight, 0);
                animNext =
                    ObjectAnimator.ofFloat(next, "translationY", 0, -next.getHeight());

                break;
            // Mirror of the default: current enters from the left by next's width and next leaves
            // to the right.
            case -1:
                animCurrent =
                    ObjectAnimator.ofFloat(current, "translationX", -next.getWidth(), 0);
                animNext =
                    ObjectAnimator.ofFloat(next, "translationX", 0, screenWidth);

                break;
            // A short fixed vertical shift of 117 pixels, with no reference to view sizes.
            case -2:
                animCurrent =
                    ObjectAnimator.ofFloat(current, "translationY", 0, 117);
                animNext =
                    ObjectAnimator.ofFloat(next, "translationY", -117, 0);
                break;
            case 1:
            // Direction 1 and any unknown value slide current in from the right and push next out
            // to the left.
            default:
                animCurrent =
                    ObjectAnimator.ofFloat(current, "translationX", screenWidth, 0);
                animNext =
                    ObjectAnimator.ofFloat(next, "translationX", 0, -next.getWidth());
        }

        set = new AnimatorSet();
        set.setDuration(duration);
        set.playTogether(animCurrent, animNext);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Current becomes visible at the start so it is seen while sliding in.
                current.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // record the transition in the history
                next.setVisibility(View.VISIBLE);
                // The transition is pushed only when the animation ends normally; cancel does
                // nothing, so a cancelled slide is not recorded.
                if (twin) {
                    SlideRecord slide = new SlideRecord();
                    slide.first = current;
                    slide.second = next;
                    slide.direction = direction;
                    slide.duration = duration;
                    history.push(slide);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        set.start();
    }

    static class SlideRecord {
        View first;
        View second;
        int direction;
        long duration;
    }

}
