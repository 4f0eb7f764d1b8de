// Stand-in for the liveness SDK's mode description (its obfuscated class came out under this
// name), written from SdkManager, which adds the text to a face-scan payload.
package com.jalvolia.sdk;

final class RealmProxy {

    private RealmProxy() {
    }

    /** The mode as text. */
    static String describe(int mode) {
        return Integer.toString(mode);
    }
}
