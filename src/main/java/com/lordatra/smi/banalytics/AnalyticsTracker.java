package com.lordatra.smi.banalytics;

import java.util.HashMap;

/**
 * Collects the durations (ms) of the SDK's server requests (configuration sync, device-info upload)
 * and hands them over as analytics parameters at the next analytics upload.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private long count;
    private long totalMs;
    private long maxMs;

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void track(long durationMs) {
        if (durationMs < 0L) {
            return;
        }
        count++;
        totalMs += durationMs;
        maxMs = Math.max(maxMs, durationMs);
    }

    /** The durations tracked since the last call (empty when there were none); tracking starts over. */
    public synchronized HashMap<String, String> getAnalyticsMap() {
        HashMap<String, String> map = new HashMap<>();
        if (count > 0L) {
            map.put("requests", String.valueOf(count));
            map.put("avgMs", String.valueOf(totalMs / count));
            map.put("maxMs", String.valueOf(maxMs));
        }
        count = 0L;
        totalMs = 0L;
        maxMs = 0L;
        return map;
    }
}
