package com.jalvolia.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

/**
 * Reveals the result controls after 600 ms and calls onIntroDone once the footer fade ends.
 */
final class ShowControlsRunnable implements Runnable {
    final JalvoLiaSessionActivityImpl activity;
    private boolean skipAnimation;

    ShowControlsRunnable(JalvoLiaSessionActivityImpl activity, boolean skipAnimation) {
        this.activity = activity;
        this.skipAnimation = skipAnimation;
    }

    @Override
    public final void run() {
        // Controls stay disabled during the reveal.
        this.activity.setControlsEnabled(false);
        // Buttons are animated only for a custom cancel button location.
        if (ThemeSelector.baseTheme.cancelButton.location == JalvoLiaCancelButtonCustomization.ButtonLocation.CUSTOM) {
            this.activity.animateButtons(300, 600);
        }

        this.activity.promptView.setVisibility(0);
        this.activity.instructionsView.setVisibility(0);
        this.activity.resultView.setVisibility(0);
        // skipAnimation leaves help, instructions, dim and animated views as they are.
        if (!this.skipAnimation) {
            this.activity.helpView.setVisibility(8);
            this.activity.instructionsView.animate().alpha(0.0F).setDuration(300L).setStartDelay(600L).setInterpolator(new DecelerateInterpolator());
            this.activity.dimView.setAlpha(1.0F);
            // The dim layer starts opaque and clears from 900 ms, after the instructions begin
            // fading.
            this.activity.dimView.animate().alpha(0.0F).setDuration(300L).setStartDelay(900L).setInterpolator(new DecelerateInterpolator());
            JalvoLiaSessionActivityImpl sessionActivity = this.activity;
            sessionActivity.hideView(sessionActivity.animatedView);
        }

        this.activity.resultView.animate().alpha(1.0F).setDuration(300L).setStartDelay(600L).setInterpolator(new DecelerateInterpolator());
        // Completion is tied to the footer only, which ends at 900 ms.
        this.activity.footerView.animate().alpha(1.0F).setDuration(300L).setStartDelay(600L).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                JalvoLiaSessionActivityImpl.onIntroDone(ShowControlsRunnable.this.activity);
            }
        });
    }
}
