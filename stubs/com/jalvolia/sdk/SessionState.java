// Stand-in for the liveness SDK's session state, written from SdkManager, which sends the id of
// the current session; none is open until a session starts.
package com.jalvolia.sdk;

final class SessionState {

    static String sessionId = "";

    private SessionState() {
    }
}
