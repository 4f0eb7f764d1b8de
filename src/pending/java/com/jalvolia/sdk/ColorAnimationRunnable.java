package com.jalvolia.sdk;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * Re-themes the session screen and animates background and stroke colors over 1000 ms each.
 */
final class ColorAnimationRunnable implements ValueAnimator.AnimatorUpdateListener, Runnable {
    final JalvoLiaSessionActivityImpl activity;

    ColorAnimationRunnable(JalvoLiaSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.activity.mainBackground.setBackgroundColor((Integer) animator.getAnimatedValue());
        this.activity.mainBackground.invalidate();
    }

    @Override
    public final void run() {
        this.activity.applyTheme();
        if (ThemeSelector.useAltTheme()) {
            int imageRes = ThemeSelector.altTheme.background.imageRes;
            // A zero resource id means no background image, so the current drawable is kept.
            if (imageRes != 0) {
                JalvoLiaSessionActivityImpl sessionActivity = this.activity;
                sessionActivity.backgroundImage.setImageDrawable(ContextCompat.getDrawable(sessionActivity, imageRes));
            }
        }

        // Fade the background from the base theme color to white
        Integer startColor = ThemeUtils.resolveColor(this.activity, ThemeSelector.baseTheme.background.color);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        Integer endColor = -1;
        ValueAnimator backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{startColor, endColor});
        backgroundAnimator.setDuration(1000L);
        backgroundAnimator.addUpdateListener(this);
        backgroundAnimator.start();
        // The frame background must be a GradientDrawable, or this cast throws.
        final GradientDrawable frameBackground = (GradientDrawable) this.activity.frameView.getBackground();
        Integer startStroke = ThemeUtils.resolveColor(this.activity, ThemeSelector.baseTheme.stroke.color);
        Theme theme;
        if (ThemeSelector.useAltTheme()) {
            theme = ThemeSelector.altTheme;
        } else {
            theme = ThemeSelector.baseTheme;
        }

        // Stroke animates from the base theme color to whichever theme is now active; with the
        // base theme both ends match.
        Integer endStroke = ThemeUtils.resolveColor(this.activity, theme.stroke.color);
        ValueAnimator strokeAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{startStroke, endStroke});
        strokeAnimator.setDuration(1000L);
        strokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                // Stroke width is recomputed each frame from the dp setting and scale; the same
                // drawable is shared by frame, oval and progress views.
                frameBackground.setStroke((int) (DisplayUtils.dpToPx(ThemeUtils.getStrokeDp()) * ThemeUtils.getScale()), (Integer) animator.getAnimatedValue());
                ColorAnimationRunnable.this.activity.frameView.setBackground(frameBackground);
                ColorAnimationRunnable.this.activity.ovalView.setBackground(frameBackground);
                ColorAnimationRunnable.this.activity.progressView.setBackground(frameBackground);
                ColorAnimationRunnable.this.activity.frameView.invalidate();
                ColorAnimationRunnable.this.activity.ovalView.invalidate();
                ColorAnimationRunnable.this.activity.progressView.invalidate();
            }
        });
        strokeAnimator.start();
        // Loading overlay and retry fragment are restarted only when they exist.
        if (this.activity.loadingOverlay != null) {
            this.activity.loadingOverlay.start();
        }

        if (this.activity.retryFragment != null) {
            this.activity.retryFragment.start();
        }

        // The session is refreshed only while one is current.
        if (JalvoLiaSessionActivity.currentSession != null) {
            this.activity.refreshSession();
        }

    }
}
