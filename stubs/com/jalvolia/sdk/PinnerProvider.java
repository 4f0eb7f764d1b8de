// Stand-in for the liveness SDK's runtime state that Code and SdkManager read and write: the
// version name its requests carry, the client token, and the status and retry delay the settings
// response sets.
package com.jalvolia.sdk;

final class PinnerProvider {

    /** Version name sent in the request headers and the user agent. */
    static String versionName = SdkInfo.version;

    /** Status the last settings response gave; null until one arrives. */
    static String status;

    /** Retry delay in milliseconds the last settings response gave. */
    static int retryDelayMs;

    /** Token of this client; none is issued here. */
    static String clientToken = "";

    private PinnerProvider() {
    }
}
