package com.lordatra.dexpack;

/**
 * How HeaderTokenBuilder builds a request's token: the URL prefix as it is, a digest bound to the
 * session, or a digest bound to the current minute (the modes above TIMED build it the same way).
 */
public enum HeaderMode {
    RAW(0),
    SESSION(1),
    TIMED(2);

    private final int value;

    HeaderMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
