package com.lordatra.dexpack;

/**
 * Kinds of events the SDK's pollers report to a {@link PollEventListener}.
 */
public final class EventTypes {

    /** A poll result of the primary or of the secondary list. */
    public enum Event {
        PRIMARY,
        SECONDARY
    }

    private EventTypes() {
    }
}
