// Stand-in for the liveness SDK's timeout setting, written from SdkManager, which stores the
// request timeout a settings response gives.
package com.jalvolia.sdk;

import android.content.Context;

final class SettingsStore {

    private static final String TIMEOUT_MS = "timeoutMs";

    private SettingsStore() {
    }

    static void storeTimeout(Context context, int timeoutMs) {
        K9Settings.preferences(context).edit().putInt(TIMEOUT_MS, timeoutMs).apply();
    }

    /** The stored timeout in milliseconds, or the given default. */
    static int getTimeout(Context context, int defaultMs) {
        return K9Settings.preferences(context).getInt(TIMEOUT_MS, defaultMs);
    }
}
