package com.lordatra.smi;

import com.lordatra.dexpack.SdManager;

/**
 * The answer of a sponsored-data check: the state, the reason when data is not sponsored, and
 * the url the check went to.
 */
public final class SmiResult {

    private SdState sdState = SdState.SD_NOT_AVAILABLE;
    private SdReason sdReason = SdReason.SD_NOT_AVAILABLE_REASON_UNKNOWN;
    private String url;

    /** An answer not yet filled in: not available, reason unknown. */
    public SmiResult() {
    }

    /** Sponsored data is not available for this reason. */
    public SmiResult(SdReason reason) {
        this.sdState = SdState.SD_NOT_AVAILABLE;
        this.sdReason = reason;
    }

    /** The answer the server's configuration gives. */
    public SmiResult(SdManager config) {
        setZmi(config);
    }

    public SdState getSdState() {
        return sdState;
    }

    public void setSdState(SdState sdState) {
        this.sdState = sdState;
    }

    public SdReason getSdReason() {
        return sdReason;
    }

    public void setSdReason(SdReason sdReason) {
        this.sdReason = sdReason;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Takes state and reason from the server's configuration. Status 2 and 6 ask the client to
     * provision (SdStateThread); once they are answered with a configuration, data is sponsored.
     */
    public void setZmi(SdManager config) {
        int status = config.getStatus();
        if (status == 2 || status == 6) {
            sdState = SdState.SD_AVAILABLE;
        } else {
            sdState = SdState.valueOf(status);
        }
        if (sdState == SdState.SD_NOT_AVAILABLE) {
            sdReason = SdReason.getSdReason(String.valueOf(config.getReason()));
        } else {
            sdReason = null;
        }
    }
}
