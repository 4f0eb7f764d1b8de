package com.jalvolia.sdk;

/**
 * Hands a timeout to the activity.
 */
final class RestartSessionRunnable implements Runnable {
    private JalvoLiaSessionActivityImpl activity;

    RestartSessionRunnable(JalvoLiaSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        JalvoLiaSessionActivityImpl.onTimeout(this.activity);
    }
}
