// Stand-in for the liveness SDK's entry point under its readable name, which some callers use;
// written from its callers. It does what a0, the same entry point under its obfuscated name, does.
package com.jalvolia.sdk;

import android.content.Context;

public final class JalvoLiaSDK {

    /** Receives the outcome of the SDK initialization (c). */
    public interface b extends a0.b {
    }

    private JalvoLiaSDK() {
    }

    public static void c(Context context, String licenseText, String firstKey, String secondKey, b listener) {
        a0.c(context, licenseText, firstKey, secondKey, listener);
    }

    public static void d(g customization) {
        a0.d(customization);
    }

    public static String createJalvoLiaAPIUserAgentString(String sessionId) {
        return a0.a(sessionId);
    }
}
