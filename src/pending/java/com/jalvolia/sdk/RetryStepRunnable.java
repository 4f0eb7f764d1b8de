package com.jalvolia.sdk;

import android.os.Bundle;
import android.os.Handler;

/**
 * Builds the retry screen over the results, then removes the results after 1000 ms.
 */
final class RetryStepRunnable implements Runnable {
    final RetryRunnable owner;

    RetryStepRunnable(RetryRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!this.owner.parent.activity.isFinishing()) {
            // Lockout status is recorded before lockout state is reset.
            if (LockoutUtils.isLockedOut(this.owner.parent.activity)) {
                this.owner.parent.activity.setSessionStatus(JalvoLiaSessionStatus.LOCKED_OUT);
            }

            LockoutUtils.reset(this.owner.parent.activity);
            JalvoLiaSessionActivityImpl sessionActivity = this.owner.parent.activity;
            RetryZoomFragment retryFragment = new RetryZoomFragment();
            Bundle arguments = new Bundle();
            // Marks this retry as not caused by a timeout.
            arguments.putBoolean("zoomTimeout", false);
            retryFragment.setArguments(arguments);
            sessionActivity.retryFragment = retryFragment;
            this.owner.parent.activity.getFragmentManager().beginTransaction().add(this.owner.parent.activity.containerId, this.owner.parent.activity.retryFragment, "RetryZoom").commit();
            if (ThemeSelector.baseTheme.cancelButton.location == JalvoLiaCancelButtonCustomization.ButtonLocation.CUSTOM) {
                this.owner.parent.activity.animateButtons(300, 0);
            }

            // Remove the results fragment once the retry screen is in place
            (new Handler()).postDelayed(new RetryFragmentCallback(this, this.owner.parent.activity.resultFragment), 1000L);
        }
    }
}
