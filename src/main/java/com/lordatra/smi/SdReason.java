package com.lordatra.smi;

/**
 * Why sponsored data is not available, as the sponsored-data server or the client itself
 * reports it beside {@link SdState#SD_NOT_AVAILABLE}. The status codes continue those of
 * SmiStatusMessages (4 to 9 have messages of their own there).
 */
public enum SdReason {
    SD_NOT_AVAILABLE_REASON_UNKNOWN(0),
    SD_NOT_AVAILABLE_CONNECTION_TIMEOUT(11),
    SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED(12),
    SD_NOT_AVAILABLE_ANDROID_VERSION_NOT_SUPPORTED(13),
    SD_NOT_AVAILABLE_GW_HEALTH_CHECK_FAILURE(10);

    private final int statusCode;

    SdReason(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The reason with this status code; an unknown code gives {@link #SD_NOT_AVAILABLE_REASON_UNKNOWN}. */
    public static SdReason valueOf(int statusCode) {
        for (SdReason reason : values()) {
            if (reason.statusCode == statusCode) {
                return reason;
            }
        }
        return SD_NOT_AVAILABLE_REASON_UNKNOWN;
    }

    /**
     * The reason a server answer or an exception message names, by name or by status code;
     * anything else gives {@link #SD_NOT_AVAILABLE_REASON_UNKNOWN}.
     */
    public static SdReason getSdReason(String reason) {
        if (reason == null) {
            return SD_NOT_AVAILABLE_REASON_UNKNOWN;
        }
        String trimmed = reason.trim();
        for (SdReason value : values()) {
            if (value.name().equalsIgnoreCase(trimmed)) {
                return value;
            }
        }
        try {
            return valueOf(Integer.parseInt(trimmed));
        } catch (NumberFormatException e) {
            return SD_NOT_AVAILABLE_REASON_UNKNOWN;
        }
    }
}
