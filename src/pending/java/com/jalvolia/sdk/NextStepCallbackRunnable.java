package com.jalvolia.sdk;

/**
 * Shows the step after the transition ends.
 */
final class NextStepCallbackRunnable implements Runnable {
    private NextStepRunnable parent;

    NextStepCallbackRunnable(NextStepRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        NextStepRunnable nextStep = this.parent;
        nextStep.parent.activity.showNextStep(nextStep.step);
    }
}
