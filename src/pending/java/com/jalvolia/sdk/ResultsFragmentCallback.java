package com.jalvolia.sdk;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Removes the results fragment and ends the session, unless the activity is finishing.
 */
final class ResultsFragmentCallback extends FragmentRunnable {
    private JalvoLiaSessionActivityImpl activity;

    ResultsFragmentCallback(JalvoLiaSessionActivityImpl activity, Fragment fragment) {
        super(fragment);
        this.activity = activity;
    }

    @Override
    public final void perform() {
        if (!this.activity.isFinishing()) {
            FragmentTransaction transaction = this.activity.getFragmentManager().beginTransaction();
            if (this.activity.resultFragment != null && !this.activity.isFinishing()) {
                // State loss is allowed so the removal still commits after state has been saved.
                transaction.remove(this.activity.resultFragment).commitAllowingStateLoss();
            }

            JalvoLiaSessionActivityImpl.onSessionEnded(this.activity);
        }
    }
}
