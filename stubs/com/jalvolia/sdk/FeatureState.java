// Stand-in for the liveness SDK's feature state, written from SdkManager, which sends the current
// mode (RealmProxy.describe) with a face-scan payload.
package com.jalvolia.sdk;

final class FeatureState {

    /** Current mode; 0 until the SDK sets another. */
    static int mode;

    private FeatureState() {
    }
}
