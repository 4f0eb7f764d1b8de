package com.jalvolia.sdk;

/**
 * Plays the result fragment's backward transition, then retries.
 */
final class RetryRunnable implements Runnable {
    final JalvoLiaSessionActivityImpl.StepHandler parent;

    RetryRunnable(JalvoLiaSessionActivityImpl.StepHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // With no result fragment no retry happens.
        if (this.parent.activity.resultFragment != null) {
            this.parent.activity.resultFragment.transition(false, new RetryStepRunnable(this));
        }

    }
}
