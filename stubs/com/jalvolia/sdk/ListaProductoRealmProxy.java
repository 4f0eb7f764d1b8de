// Stand-in for the liveness SDK's device helper (its obfuscated class came out under this name),
// written from SdkManager: the device id its requests carry, and its log.
package com.jalvolia.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

final class ListaProductoRealmProxy {

    private ListaProductoRealmProxy() {
    }

    /** The device's Android id, or an empty text when it has none. */
    static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    static void logMessage(String message) {
        Log.d("JalvoLiaSDK", String.valueOf(message));
    }
}
