package com.lordatra.dexpack;

import android.text.TextUtils;

import org.json.JSONObject;

final class EventLogger implements PollEventListener {
    private static long cipherKey = 571589012872674241L;

    private long timestamp;
    private int eventId;

    EventLogger(long timestamp, int eventId) {
        this.timestamp = timestamp;
        this.eventId = eventId;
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
            message = !TextUtils.isEmpty(json.toString()) ? json.toString(): message;
        }
        String resultTag = SdManager.TAG;
        decode("").intern();
        String eventKey = LogWriter.key(LogWriter.Key2.EVENT);
        LogWriter.log(EventTypes.Event.PRIMARY == event ? LogWriter.key(LogWriter.Key2.PRIMARY_EVENT) : eventKey, LogWriter.name(LogWriter.ReportChannel.PRIMARY), message, -1);
    }
}
