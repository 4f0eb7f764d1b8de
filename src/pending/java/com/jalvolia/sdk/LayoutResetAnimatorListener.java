package com.jalvolia.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * After an animation ends, fixes the camera frame at its final on-screen position.
 */
final class LayoutResetAnimatorListener extends AnimatorListenerAdapter {
    private Activity activity;
    private JalvoLiaSessionActivityImpl sessionActivity;

    LayoutResetAnimatorListener(JalvoLiaSessionActivityImpl sessionActivity, Activity activity) {
        this.sessionActivity = sessionActivity;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        try {
            // Skipped once the activity is finished, so no layout change reaches a torn-down
            // window.
            if (!ActivityUtils.isFinished(this.activity)) {
                // Pin the camera frame to where the animation left it
                ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(0, 0);
                // Margins take the frame's current left, top, right and bottom edges.
                params.setMargins(this.sessionActivity.cameraFrame.getLeft(), this.sessionActivity.cameraFrame.getTop(), this.sessionActivity.cameraFrame.getRight(), this.sessionActivity.cameraFrame.getBottom());
                this.sessionActivity.cameraFrame.setLayoutParams(params);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
