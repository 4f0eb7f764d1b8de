package com.jalvolia.sdk;

import android.view.View;

/**
 * Re-enables a view when posted.
 */
final class EnableViewRunnable implements Runnable {
    private View view;

    EnableViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setEnabled(true);
    }
}
