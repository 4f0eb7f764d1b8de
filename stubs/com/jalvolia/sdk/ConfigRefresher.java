// Stand-in for the step that records a settings refresh, written from SdkManager, which runs it
// after each settings response.
package com.jalvolia.sdk;

import android.content.Context;

final class ConfigRefresher {

    private static final String REFRESHED_AT = "refreshedAt";

    private ConfigRefresher() {
    }

    static void refresh(Context context) {
        K9Settings.preferences(context).edit().putLong(REFRESHED_AT, System.currentTimeMillis()).apply();
    }

    /** When the settings were last refreshed (epoch milliseconds), or 0. */
    static long lastRefresh(Context context) {
        return K9Settings.preferences(context).getLong(REFRESHED_AT, 0L);
    }
}
