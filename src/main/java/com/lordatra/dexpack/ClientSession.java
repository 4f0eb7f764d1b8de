package com.lordatra.dexpack;

/**
 * The sponsored-data session the client holds with the server: its id, and what the server
 * said about it.
 */
public final class ClientSession {

    private static volatile String sessionId;

    /** The server's word on a session: its id, the reason code and the data-limit code. */
    public static final class SessionInfo {
        public final String sessionId;
        public final int reason;
        public final int limitCode;

        public SessionInfo(String sessionId, int reason, int limitCode) {
            this.sessionId = sessionId;
            this.reason = reason;
            this.limitCode = limitCode;
        }
    }

    /** The current session's id, or null when there is none. */
    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }
}
