package com.lordatra.dexpack;

/**
 * A change of the device's network as NetworkChangeReceiver reports it to its listener. The type
 * is the receiver's network type for it (0 after leaving Wi-Fi, 1 on Wi-Fi); INIT comes before any change.
 */
public enum Event {
    INIT(-1),
    DISCONNECTED(0),
    CONNECTED(1);

    private static volatile int current = INIT.type;

    private final int type;

    Event(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Remembers the type of the last event handled. */
    public static void setCurrent(int type) {
        current = type;
    }

    public static int getCurrent() {
        return current;
    }
}
