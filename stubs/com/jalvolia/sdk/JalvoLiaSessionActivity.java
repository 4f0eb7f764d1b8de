// Stand-in for the liveness SDK's session screen, written from its callers, who only read the
// session result from the intent the screen returns (T0).
package com.jalvolia.sdk;

import android.content.Intent;

public final class JalvoLiaSessionActivity {

    /** Extras of the returned intent. */
    public static final String EXTRA_FACE_SCAN = "com.jalvolia.sdk.FACE_SCAN";
    public static final String EXTRA_AUDIT_TRAIL = "com.jalvolia.sdk.AUDIT_TRAIL";
    public static final String EXTRA_LOW_QUALITY_AUDIT_TRAIL = "com.jalvolia.sdk.LOW_QUALITY_AUDIT_TRAIL";

    private JalvoLiaSessionActivity() {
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
