package com.jalvolia.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards taps on the results screen to the touch tracker and always consumes the event.
 */
final class ResultsTouchListener implements View.OnTouchListener {
    private JalvoLiaSessionActivityImpl activity;

    ResultsTouchListener(JalvoLiaSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only touches below the header are tracked
        if (event.getAction() == 0 && event.getY() > (float) (this.activity.headerView.getHeight() + 10 + 50)) {
            try {
                if (this.activity.touchTracker != null) {
                    this.activity.touchTracker.track(event, this.activity.touchTarget);
                }
            } catch (Exception e) {
            }
        }

        return true;
    }
}
