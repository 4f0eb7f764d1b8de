package com.jalvolia.sdk;

/**
 * Shows the cancel button; the lookup result is unused.
 */
final class ShowCancelRunnable implements Runnable {
    private JalvoLiaSessionActivityImpl activity;

    ShowCancelRunnable(JalvoLiaSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.findViewById(this.activity.cancelButton.getId());
        this.activity.showCancelButton();
    }
}
