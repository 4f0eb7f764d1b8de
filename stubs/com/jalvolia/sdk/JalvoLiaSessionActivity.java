// Stand-in for the liveness SDK's session screen, written from its callers, who read the session
// result from the intent the screen returns (T0) or launch a session whose result goes to their
// processor (createAndLaunchSession).
package com.jalvolia.sdk;

import android.content.Context;
import android.content.Intent;

public final class JalvoLiaSessionActivity {

    /** Extras of the returned intent. */
    public static final String EXTRA_FACE_SCAN = "com.jalvolia.sdk.FACE_SCAN";
    public static final String EXTRA_AUDIT_TRAIL = "com.jalvolia.sdk.AUDIT_TRAIL";
    public static final String EXTRA_LOW_QUALITY_AUDIT_TRAIL = "com.jalvolia.sdk.LOW_QUALITY_AUDIT_TRAIL";

    /** Receives the result of a launched session while the session screen waits for the app's answer. */
    public interface SessionProcessor {
        /** The session's result (null when the session ended without one) and its callback (k). */
        void onSessionResult(JalvoLiaSessionResult result, k callback);
    }

    private JalvoLiaSessionActivity() {
    }

    /**
     * What the device's camera session captures next: the device's part, which a test plays. Null
     * (no device) ends the session without a result.
     */
    public static JalvoLiaSessionResult deviceCapture;

    /** How the app ended the last session that had a capture: "succeeded", "completed" or "cancelled". */
    public static String lastSessionEnd;

    /**
     * Launches the session screen for [sessionToken] and hands its result to [processor]. The
     * camera session needs a device and an SDK whose licence was accepted (a0.c): without that it
     * ends at once without a result and callback; with it, with the device's capture
     * ({@link #deviceCapture}, taken once) and a callback that records how the app ended it.
     */
    public static void createAndLaunchSession(Context context, SessionProcessor processor, String sessionToken) {
        JalvoLiaSessionResult capture = "INITIALIZED".equals(a0.b(context)) ? deviceCapture : null;
        deviceCapture = null;
        if (processor != null) {
            processor.onSessionResult(capture, capture == null ? null : new k() {
                @Override
                public void a() {
                    lastSessionEnd = "succeeded";
                }

                @Override
                public void b() {
                    lastSessionEnd = "completed";
                }

                @Override
                public void cancel() {
                    lastSessionEnd = "cancelled";
                }
            });
        }
    }

    /** The session result the returned intent carries, or null when it carries none. */
    public static JalvoLiaSessionResult T0(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_FACE_SCAN)) {
            return null;
        }
        return new JalvoLiaSessionResult(
                data.getStringExtra(EXTRA_FACE_SCAN),
                data.getStringArrayExtra(EXTRA_AUDIT_TRAIL),
                data.getStringArrayExtra(EXTRA_LOW_QUALITY_AUDIT_TRAIL));
    }
}
