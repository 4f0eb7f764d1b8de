package com.jalvolia.sdk;

import android.app.Fragment;

/**
 * Shows the result fragment in the container, pushed on the "zoom" back stack.
 */
final class ReplaceResultsCallback extends FragmentRunnable {
    private JalvoLiaSessionActivityImpl activity;

    ReplaceResultsCallback(JalvoLiaSessionActivityImpl activity, Fragment fragment) {
        super(fragment);
        this.activity = activity;
    }

    @Override
    public final void perform() {
        // commit() throws if activity state has already been saved.
        this.activity.getFragmentManager().beginTransaction().replace(this.activity.containerId, this.activity.resultFragment, "Results").addToBackStack("zoom").commit();
    }
}
