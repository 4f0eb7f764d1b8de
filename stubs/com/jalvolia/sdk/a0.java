// Stand-in for the entry point of the liveness SDK the app bundles under com.jalvolia.sdk (only its
// obfuscated names survive), written from its callers. The SDK's camera session needs a device and
// its licence check the vendor's server; neither exists here, so initialization reports failure
// and the callers take their licence-error path.
package com.jalvolia.sdk;

import android.content.Context;
import android.os.Build;

public final class a0 {

    /** Receives the outcome of the SDK initialization (c). */
    public interface b {
        void a(boolean successful);
    }

    private static boolean initialized;
    private static g customization = new g();

    private a0() {
    }

    /**
     * Initializes the SDK with the licence text and the two keys, and reports the outcome to
     * [listener]. The licence cannot be verified here, so the outcome is always false.
     */
    public static void c(Context context, String licenseText, String firstKey, String secondKey, b listener) {
        initialized = false;
        if (listener != null) {
            listener.a(initialized);
        }
    }

    /** Sets the look of the SDK screens for the sessions that follow. */
    public static void d(g newCustomization) {
        customization = newCustomization != null ? newCustomization : new g();
    }

    /**
     * The user agent the SDK's API requests carry: SDK name, platform and device, followed by the
     * caller's session id when one is given.
     */
    public static String a(String sessionId) {
        String agent = "JalvoLiaSDK (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        return sessionId == null || sessionId.isEmpty() ? agent : agent + " " + sessionId;
    }

    /** The SDK state as text: whether an initialization has succeeded. */
    public static String b(Context context) {
        return initialized ? "INITIALIZED" : "NOT_INITIALIZED";
    }
}
