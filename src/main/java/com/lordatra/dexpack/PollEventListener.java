/*
 * Callback contract that receives an event key, a long time value and an integer payload.
 */
package com.lordatra.dexpack;

public interface PollEventListener {
    void onEvent(EventTypes.Event eventKey, long time, int data);
}
