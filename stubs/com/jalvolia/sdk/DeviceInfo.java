// Stand-in for the liveness SDK's device information, written from SdkManager.
package com.jalvolia.sdk;

import android.os.Build;

final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The Android release, e.g. "13". */
    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
