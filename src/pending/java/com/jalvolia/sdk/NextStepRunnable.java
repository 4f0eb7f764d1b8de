package com.jalvolia.sdk;

/**
 * Runs the result fragment's forward transition, then shows the given ID scan step.
 */
final class NextStepRunnable implements Runnable {
    final JalvoLiaSessionActivityImpl.StepHandler parent;
    final JalvoLiaIDScanNextStep step;

    NextStepRunnable(JalvoLiaSessionActivityImpl.StepHandler parent, JalvoLiaIDScanNextStep step) {
        this.parent = parent;
        this.step = step;
    }

    @Override
    public final void run() {
        // With no result fragment nothing happens, and the step is never shown.
        if (this.parent.activity.resultFragment != null) {
            this.parent.activity.resultFragment.transition(true, new NextStepCallbackRunnable(this));
        }
    }
}
