package com.jalvolia.sdk;

/**
 * Fades out the bottom bar, looked up by its id.
 */
final class HideBottomBarRunnable implements Runnable {
    private JalvoLiaSessionActivityImpl activity;

    HideBottomBarRunnable(JalvoLiaSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl sessionActivity = this.activity;
        sessionActivity.fadeOutView(sessionActivity.findViewById(sessionActivity.bottomBar.getId()));
    }
}
