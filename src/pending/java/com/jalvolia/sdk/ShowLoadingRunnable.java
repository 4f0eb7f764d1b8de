package com.jalvolia.sdk;

import android.os.Handler;

/**
 * Disables navigation buttons and shows progress, then hides it 100 ms later.
 */
final class ShowLoadingRunnable implements Runnable {
    final JalvoLiaSessionActivityImpl activity;

    ShowLoadingRunnable(JalvoLiaSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.backButton.setEnabled(false);
        this.activity.retryButton.setEnabled(false);
        this.activity.cancelButton.setEnabled(false);
        ViewHelper.applyStyle(this.activity.messageView, TextStyles.defaultStyle);
        this.activity.progressContainer.setVisibility(0);
        (new Handler()).postDelayed(new HideLoadingRunnable(this), 100L);
    }
}
