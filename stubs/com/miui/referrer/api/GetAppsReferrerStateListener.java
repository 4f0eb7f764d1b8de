// Stand-in: the listener interface of a phone maker's install-referrer library, which no registry here serves.
// The AppsFlyer SDK implements it in a class that a plain JVM verifies when the SDK starts (ART never loads it
// without the library); the SDK checks for the library's client class first, finds none and never calls these.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
