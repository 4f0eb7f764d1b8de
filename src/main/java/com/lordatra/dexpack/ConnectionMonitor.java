package com.lordatra.dexpack;

/**
 * What opening the sponsored-data channel gave: whether it is active, the server's reason
 * code when it is neither active nor inactive, and the session it belongs to.
 */
public final class ConnectionMonitor {

    public enum State {
        ACTIVE,
        INACTIVE,
        FAILED
    }

    public State state = State.INACTIVE;
    public int reason;
    public ClientSession.SessionInfo sessionInfo;

    public ConnectionMonitor() {
    }

    public ConnectionMonitor(State state, int reason, ClientSession.SessionInfo sessionInfo) {
        this.state = state;
        this.reason = reason;
        this.sessionInfo = sessionInfo;
    }
}
