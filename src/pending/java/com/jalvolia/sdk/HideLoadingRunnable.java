package com.jalvolia.sdk;

/**
 * Second half of the loading flash: hides progress and overlay, and refreshes the confirm view.
 */
final class HideLoadingRunnable implements Runnable {
    private ShowLoadingRunnable parent;

    HideLoadingRunnable(ShowLoadingRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.progressContainer.setVisibility(4);
        ConfirmView confirmView = this.parent.activity.confirmView;
        // A 0 ms post still runs on a later pass of the view's queue.
        confirmView.postDelayed(new ConfirmView.UpdateRunnable(confirmView), 0L);
        this.parent.activity.overlayView.setVisibility(4);
    }
}
