package com.lordatra.smi;

/**
 * Entry points of the sponsored-data client that the app calls.
 */
public final class SmiSdk {

    private SmiSdk() {
    }

    /**
     * Stops the sponsored-data session, so the next request (the login's retry) goes over the
     * plain connection.
     */
    public static void stopSponsoredData() {
        if (SmiClient.getInstance().getContext() == null) {
            return; // the client was never started, so there is no session to stop
        }
        SmiManager.getInstance().requestStop();
    }
}
