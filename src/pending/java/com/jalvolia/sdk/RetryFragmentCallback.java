package com.jalvolia.sdk;

import android.app.Fragment;

/**
 * Removes the results fragment and ends the session, unless finishing.
 */
final class RetryFragmentCallback extends FragmentRunnable {
    private RetryStepRunnable parent;

    RetryFragmentCallback(RetryStepRunnable parent, Fragment fragment) {
        super(fragment);
        this.parent = parent;
    }

    @Override
    final void perform() {
        if (!this.parent.owner.parent.activity.isFinishing()) {
            // resultFragment must still be non-null here.
            this.parent.owner.parent.activity.getFragmentManager().beginTransaction().remove(this.parent.owner.parent.activity.resultFragment).commitAllowingStateLoss();
            JalvoLiaSessionActivityImpl.onSessionEnded(this.parent.owner.parent.activity);
        }
    }
}
