package com.jalvolia.sdk;

/**
 * Fades out the top bar, looked up by its id.
 */
final class HideTopBarRunnable implements Runnable {
    private JalvoLiaSessionActivityImpl activity;

    HideTopBarRunnable(JalvoLiaSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl sessionActivity = this.activity;
        sessionActivity.fadeOutView(sessionActivity.findViewById(sessionActivity.topBar.getId()));
    }
}
