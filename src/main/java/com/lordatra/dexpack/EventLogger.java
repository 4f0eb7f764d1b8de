/*
 * Records SDK events in two roles. As a PollEventListener it turns each poll event into a JSON
 * message written through LogWriter. As a queued analytics record it serializes itself for upload.
 * buildReport copies SdManager.eventQueue2, without removing entries and while holding that
 * queue's lock, into an "events" array alongside the session id. The static enum-name helpers and
 * write/logEvent give callers string keys and a single forwarding path into LogWriter. The
 * two-argument constructor fills only timestamp and eventId, and the five-argument one fills only
 * the analytics fields, so each leaves the other set at Java defaults.
 */
package com.lordatra.dexpack;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventLogger implements PollEventListener {
    /**
     * Mixed into both the character permutation and the per-position XOR in decode.
     */
    private static long cipherKey = 571589012872674241L;

    private long timestamp;
    private int eventId;

    /**
     * Listener form: both values are copied into every JSON message that onEvent writes.
     */
    EventLogger(long timestamp, int eventId) {
        this.timestamp = timestamp;
        this.eventId = eventId;
    }

    /** Which part of the SDK a log record comes from. */
    public enum Key2 {
        code
    }

    /** What kind of log record it is. */
    public enum ReportChannel {
        HTTP_ERROR,
        EXCEPTION,
        channel
    }

    /** Events of the analytics upload. */
    public enum EventKey {
        ANALYTICS,
        UPLOAD
    }

    public enum Level1 {
        DEBUG
    }

    public enum Level2 {
        INIT_OFFLINE
    }

    // An analytics event queued by AnalyticsReporter
    private String eventTime;
    private String label;
    private HashMap<String, String> data;
    private String detail;
    private boolean flag;

    /**
     * Analytics form: data may be null, in which case toJson omits "properties".
     */
    EventLogger(String eventTime, String label, HashMap<String, String> data, String detail, boolean flag) {
        this.eventTime = eventTime;
        this.label = label;
        this.data = data;
        this.detail = detail;
        this.flag = flag;
    }

    /** This analytics event as one record of the upload (JSON names are this class's own). */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("time", eventTime);
        json.put("name", label);
        if (data != null) {
            json.put("properties", new JSONObject((Map) data));
        }
        // Android's JSONObject.put removes the key when the value is null, so a null detail
        // produces no "detail" field rather than a JSON null.
        json.put("detail", detail);
        json.put("flag", flag);
        return json;
    }

    public static String resolveKey(Key2 key) {
        return key.name();
    }

    public static String resolveKey(Level1 level) {
        return level.name();
    }

    public static String channelName(ReportChannel channel) {
        return channel.name();
    }

    public static String resolveChannel(ReportChannel channel) {
        return channel.name();
    }

    public static String resolveChannel(Level2 level) {
        return level.name();
    }

    public static String eventName(EventKey key) {
        return key.name();
    }

    /** Writes a log record through {@link LogWriter}. */
    public static void write(String key, String channel, String message, int code) {
        LogWriter.write(key, channel, message, code);
    }

    public static void logEvent(String key, String channel, String message, int code) {
        LogWriter.write(key, channel, message, code);
    }

    /** The queued analytics events (SdManager.eventQueue2) as one upload body. */
    public static JSONObject buildReport() throws JSONException {
        JSONArray events = new JSONArray();
        synchronized (SdManager.eventQueue2) {
            for (Object event : SdManager.eventQueue2) {
                // Entries that are not EventLogger instances go into the array unchanged.
                events.put(event instanceof EventLogger ? ((EventLogger) event).toJson() : event);
            }
        }
        JSONObject report = new JSONObject();
        report.put("events", events);
        report.put("sessionId", SdManager.getSessionId());
        return report;
    }

    // The first four decoded chars are a key that is mixed into the rest
    private static String decode(String e) {
        char[] cs = null;
        if (!(e == null)) {
            cs = e.toCharArray();
        }
        char[] c = CharShuffler.permute(cipherKey, cs);
        for(int i = 4; i < c.length; i++)
        {
            // Each character from index 4 on is XORed with one of the first four characters,
            // cycling by i % 4, and with the position-scaled key. The first four are then dropped
            // from the returned string.
            c[i] = (char)(c[i] ^ (c[i % 4]) ^ (i - 4) * cipherKey);
        }
        return new String(c, 4, c.length - 4);
    }

    @Override
    public final void onEvent(EventTypes.Event event, long value, int code) {
        String tag = SdManager.TAG;
        new StringBuilder().append(decode("").intern()).append(event.name()).toString();
        JSONObject json = new JSONObject();
        String message = event.name();
        try {
            json.put(decode("").intern(), event.name());
            json.put(decode("").intern(), this.timestamp);
            json.put(decode("").intern(), this.eventId);
            json.put(decode("").intern(), value);
            json.put(decode("").intern(), code);
        }
        catch(Exception ex)
        {
            String errorTag = SdManager.TAG;
            decode("").intern();
        }
        finally
        {
            // Runs even after a failed put, so the message holds whatever fields were added before
            // the failure; the event name is only the fallback for an empty string.
            message = !TextUtils.isEmpty(json.toString()) ? json.toString(): message;
        }
        String resultTag = SdManager.TAG;
        decode("").intern();
        String eventKey = LogWriter.key(LogWriter.Key2.EVENT);
        // PRIMARY events go under the primary-event key and all others under the generic event
        // key; the channel here is PRIMARY and the code is -1.
        LogWriter.log(EventTypes.Event.PRIMARY == event ? LogWriter.key(LogWriter.Key2.PRIMARY_EVENT) : eventKey, LogWriter.name(LogWriter.ReportChannel.PRIMARY), message, -1);
    }
}
