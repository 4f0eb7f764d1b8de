package com.lordatra.dexpack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the SDK's own log records (what happened, where, with which code) into the event queue that
 * {@link ReportTimerTask} uploads, and builds the upload payload from that queue.
 */
public final class LogWriter {

    /** Maximum number of records kept while the upload has not succeeded (same bound as AnalyticsReporter). */
    private static final int MAX_QUEUED = 1000;

    /** Which part of the SDK a record comes from. */
    public enum Key2 {
        MAIN,
        ERROR,
        EVENT,
        NETWORK_STATE,
        PRIMARY_EVENT,
        tag,
        value
    }

    /** What kind of record it is. */
    public enum ReportChannel {
        ERROR,
        INFO,
        PRIMARY,
        SUCCESS,
        id,
        main,
        name
    }

    private LogWriter() {
    }

    public static String key(Key2 key) {
        return key.name();
    }

    public static String keyOf(Key2 key) {
        return key(key);
    }

    public static String toKey(Key2 key) {
        return key(key);
    }

    public static String resolveKey(Key2 key) {
        return key(key);
    }

    public static String channel(ReportChannel channel) {
        return channel.name();
    }

    public static String name(ReportChannel channel) {
        return channel(channel);
    }

    public static String channelOf(ReportChannel channel) {
        return channel(channel);
    }

    public static String toChannel(ReportChannel channel) {
        return channel(channel);
    }

    public static String resolveChannel(ReportChannel channel) {
        return channel(channel);
    }

    /** Queues one record; the oldest one is dropped when the queue is full. */
    public static void write(String key, String channel, String message, int code) {
        JSONObject record = new JSONObject();
        try {
            record.put("key", key);
            record.put("type", channel);
            record.put("message", message);
            record.put("code", code);
            record.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        synchronized (SdManager.eventQueue) {
            if (SdManager.eventQueue.size() >= MAX_QUEUED) {
                SdManager.eventQueue.poll();
            }
            SdManager.eventQueue.offer(record);
        }
    }

    public static void log(String key, String channel, String message, int code) {
        write(key, channel, message, code);
    }

    /** The queued records as one upload body; the queue itself is cleared by the uploader once the server took it. */
    public static JSONObject getPayload() throws JSONException {
        JSONArray records = new JSONArray();
        synchronized (SdManager.eventQueue) {
            for (Object record : SdManager.eventQueue) {
                if (record instanceof EventLogger) {
                    records.put(((EventLogger) record).toJson());
                } else {
                    records.put(record instanceof JSONObject ? record : String.valueOf(record));
                }
            }
        }
        JSONObject payload = new JSONObject();
        payload.put("events", records);
        payload.put("sessionId", SdManager.getSessionId());
        return payload;
    }
}
