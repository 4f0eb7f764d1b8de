// Stand-in for the step that applies the stored SDK settings, written from SdkManager, which runs
// it after each settings response: the stored status and retry delay become the current ones.
package com.jalvolia.sdk;

import android.content.Context;

final class ConfigApplier {

    private ConfigApplier() {
    }

    static void apply(Context context) {
        SdkManager.Settings2 settings = K9Settings.loadSettings(context);
        if (settings == null) {
            return;
        }
        PinnerProvider.status = settings.status;
        if (settings.retryDelayMs != null) {
            PinnerProvider.retryDelayMs = settings.retryDelayMs;
        }
    }
}
