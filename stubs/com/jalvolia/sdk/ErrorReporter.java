// Stand-in for the liveness SDK's error reporting, written from SdkManager; errors go to the log.
package com.jalvolia.sdk;

import android.util.Log;

final class ErrorReporter {

    private ErrorReporter() {
    }

    static void report(Throwable error) {
        Log.w("JalvoLiaSDK", "SDK error", error);
    }
}
