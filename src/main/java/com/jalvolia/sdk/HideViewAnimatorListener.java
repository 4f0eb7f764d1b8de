package com.jalvolia.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the view at animation end, keeping its layout space.
 */
final class HideViewAnimatorListener extends AnimatorListenerAdapter {
    private View view;

    HideViewAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // 4 is View.INVISIBLE.
        this.view.setVisibility(4);
    }
}
