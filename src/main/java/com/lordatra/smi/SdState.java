package com.lordatra.smi;

/**
 * Whether the app's data is sponsored, as the sponsored-data server reports it in its status
 * code. Status 2 and 6 are not states of their own: the client answers them by provisioning
 * (SdStateThread), and 4 to 9 have messages of their own in SmiStatusMessages.
 */
public enum SdState {
    /** The device is on Wi-Fi; sponsoring does not apply. */
    WIFI(0),
    /** Data is sponsored. */
    SD_AVAILABLE(1),
    /** Data is not sponsored; the reason travels beside it (SdReason). */
    SD_NOT_AVAILABLE(3);

    private final int statusCode;

    SdState(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The state with this status code; any code that is not a state counts as not available. */
    public static SdState valueOf(int statusCode) {
        for (SdState state : values()) {
            if (state.statusCode == statusCode) {
                return state;
            }
        }
        return SD_NOT_AVAILABLE;
    }
}
