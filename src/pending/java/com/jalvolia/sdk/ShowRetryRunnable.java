package com.jalvolia.sdk;

/**
 * Shows the retry button; the lookup result is unused.
 */
final class ShowRetryRunnable implements Runnable {
    private JalvoLiaSessionActivityImpl activity;

    ShowRetryRunnable(JalvoLiaSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.findViewById(this.activity.retryButton.getId());
        this.activity.showRetryButton();
    }
}
