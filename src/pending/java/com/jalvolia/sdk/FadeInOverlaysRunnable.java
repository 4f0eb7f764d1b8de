package com.jalvolia.sdk;

import android.os.Handler;
import android.widget.ImageView;

/**
 * Fades the session overlays in, unless the session has already ended; the camera frame waits 800
 * ms while the other views fade over 800 ms.
 */
final class FadeInOverlaysRunnable implements Runnable {
    final JalvoLiaSessionActivityImpl activity;
    private Handler handler;

    FadeInOverlaysRunnable(final JalvoLiaSessionActivityImpl activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (this.activity.isSessionEnded()) {
            return;
        } else {
            // Quick fade animates the frame over 400 ms after an 800 ms delay; otherwise it pops
            // in fully opaque after the same 800 ms.
            if (this.activity.useQuickFade) {
                this.activity.cameraFrame.setVisibility(0);
                this.activity.cameraFrame.animate().alpha(1.0f).setDuration(400).setStartDelay(800).start();
            } else {
                // Show the camera frame at once, but only after the same delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        FadeInOverlaysRunnable.this.activity.cameraFrame.setVisibility(0);
                        FadeInOverlaysRunnable.this.activity.cameraFrame.setAlpha(1.0f);
                    }
                }, 800);
            }

            // Each view ends at alpha 1 regardless of where it started.
            this.activity.mainBackground.animate().alpha(1.0f).setDuration(800L).start();
            this.activity.titleView.animate().alpha(1.0f).setDuration(800L).start();
            this.activity.subtitleView.animate().alpha(1.0f).setDuration(800L).start();
            this.activity.ovalView.animate().alpha(1.0f).setDuration(800L).start();
            this.activity.progressView.animate().alpha(1.0f).setDuration(800L).start();
            this.activity.frameView.animate().alpha(1.0f).setDuration(800L).start();
            ImageView logoView = this.activity.logoView;
            // The logo view may be null, so it is faded only when present.
            if (logoView != null) {
                logoView.animate().alpha(1.0f).setDuration(800L).start();
            }

        }
    }
}
