package com.lordatra.dexpack;

import android.content.Context;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONObject;

import com.lordatra.smi.banalytics.AnalyticsTracker;

/**
 * Uploads the stored analytics and event logs to the reporting endpoint.
 */
public final class AnalyticsUploadTask extends TimerTask {

    private static Context appContext;
    public AnalyticsUploadTask(Context context) {
        appContext = context;
    }

    // String decoding

    private static int stateA = 0x1;
    private static int stateB;
    private static char cipherKeyA = '\u1fb9';
    private static char cipherKeyB = '\u16a8';
    private static char cipherKeyC = '\u2c94';
    private static char cipherKeyD = '\u66b1';

    private static String unscramble(String input) {
        char[] first = null;
        if (input != null) {
            stateB = (stateA + 55) % 128;
            int parity = (stateA + 55) % 2;
            first = input.toCharArray();
        }
        char[] second = new char[first.length];
        char[] third = new char[2];
        for (int off = 0; off < first.length; off += 2) {
            stateA = (stateB + 31) % 128;
            int parity = (stateB + 31 ) % 2;
            third[0] = first[off];
            third[1] = first[off+1];
            XteaDecoder.decipher(third, cipherKeyA, cipherKeyD, cipherKeyB, cipherKeyC);
            second[off] = third[0];
            second[off+1] = third[1];
        }
        // the first decoded char holds the string length
        int len = second[0];
        return new String(second, 1, len);
    }

    @Override
    public void run() {
        unscramble("").intern();
        unscramble("").intern();
        unscramble("").intern();

        HashMap<String, String> params = AnalyticsTracker.getInstance().getAnalyticsMap();
        if (params.size() > 0) {
            // save these analytics to the event log
            SdManager.recordEvent(EventLogger.eventName(EventLogger.EventKey.ANALYTICS), params);
        }

        synchronized (SdManager.pendingEvents) {

            // Check if we have any event logs to send
            if (SdManager.pendingEvents.isEmpty()) {
                unscramble("").intern();
            } else {

                // There are some stored event logs.. send to the endpoint
                try {
                    JSONObject json = EventLogger.buildReport();

                    unscramble("").intern();

                    String url = SdManager.getReportUrl();
                    if (url.isEmpty()) {
                        throw new Exception((unscramble("").intern()));
                    }
                    unscramble("").intern();

                    final ClientType cidConfig = RoamingState.serverConfig;
                    boolean disableSSL = cidConfig != null ? cidConfig.isEnabled() : false;
                    JSONObject response = HttpRequestHelper.postJson(appContext, url, json.toString(), disableSSL, ApiEndpoint.EVENTS);

                    unscramble("").intern();
                    if (HttpRequestHelper.getResponseCode() == 200) {
                        SdManager.pendingEvents.clear();
                    } else {
                        EventLogger.logEvent(EventLogger.eventName(EventLogger.EventKey.UPLOAD),
                                EventLogger.channelName(EventLogger.ReportChannel.HTTP_ERROR),
                                response.toString(), HttpRequestHelper.getResponseCode());
                    }
                } catch (Exception e) {
                    // Create an event log for this error

                    String message = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
                    EventLogger.logEvent(EventLogger.eventName(EventLogger.EventKey.UPLOAD),
                            EventLogger.channelName(EventLogger.ReportChannel.EXCEPTION), message, -1);

                    unscramble("").intern();
                    e.getMessage();
                }
            }
        }
    }
}
