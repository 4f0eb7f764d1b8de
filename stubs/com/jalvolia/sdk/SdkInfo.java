// Stand-in for the liveness SDK's build information, written from SdkManager, which sends the
// version with its requests and in its user agent. The version is this stand-in's own.
package com.jalvolia.sdk;

final class SdkInfo {

    /** Version of the stand-in SDK. */
    static final String version = "1.0.0";

    private SdkInfo() {
    }
}
