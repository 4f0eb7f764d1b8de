package com.jalvolia.sdk;

/**
 * Resets the UI; the back button lookup result is unused.
 */
final class ShowBackRunnable implements Runnable {
    private JalvoLiaSessionActivityImpl activity;

    ShowBackRunnable(JalvoLiaSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.findViewById(this.activity.backButton.getId());
        this.activity.resetUi();
    }
}
