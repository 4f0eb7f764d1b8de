/*
 * Periodically uploads the queued primary events while holding the SdManager.eventQueue lock for
 * the whole run. It builds the payload from LogWriter, posts it to the primary endpoint and clears
 * the queue only on HTTP 200. Any other status or any exception is logged through LogWriter, and
 * the queue is kept for the next run.
 */
package com.lordatra.dexpack;

import android.content.Context;

import java.util.TimerTask;

import org.json.JSONObject;

public final class ReportTimerTask extends TimerTask {
    private static long xorKey = -8513438487157800827L;

    /**
     * Static, so every task uses the context passed to the most recently constructed one.
     */
    private static Context appContext;

    private static char[] decodeTable = {};

    public ReportTimerTask(Context context) {
        appContext = context;
    }

    private static String decode(int length, int start, char key) {
        char[] cs = new char[length];

        for (int i = 0; i < length; i++) {
            // Character i is the table entry at start + i, XORed with i times xorKey and with key,
            // then truncated to a char.
            cs[i] = (char)(decodeTable[start + i] ^ (i * xorKey) ^ key);
        }
        return new String(cs);
    }

    @Override
    public final void run() {
            decode(20, 50, '\0').intern();
            decode(17, 0, '\0').intern();
            decode(33, 17, '\0').intern();
        // The lock stays held through the network call. Other code synchronizing on the queue
        // waits until the upload finishes and cannot add entries between building the payload and
        // clearing the queue.
        synchronized (SdManager.eventQueue) {
            if (!SdManager.eventQueue.isEmpty()) {
                try {
                    JSONObject payload = LogWriter.getPayload();
                    decode(12, 70, '\u5f7f').intern();
                    String str = SdManager.getPrimaryEndpoint();
                    ClientType clientType = RoamingState.serverConfig;
                    // With no server config yet, data-usage reporting defaults to off.
                    boolean reportDataUsage = clientType != null ? clientType.isEnabled() : false;
                    // An empty endpoint is turned into an exception so it takes the same logging
                    // path as network failures; a null endpoint throws from isEmpty and lands
                    // there too.
                    if (str.isEmpty()){
                        throw new Exception(decode(36, 82, '\uad54').intern());
                    }
                    decode(14, 118, '\u6491').intern();
                    HttpRequestHelper.postJson(appContext, str, payload.toString(), reportDataUsage, ApiEndpoint.PRIMARY);
                    decode(19, 132, '\u702c').intern();
                    if (HttpRequestHelper.getLastStatusCode() == 200) {
                        SdManager.eventQueue.clear();
                    } else {
                        LogWriter.log(LogWriter.key(LogWriter.Key2.ERROR), LogWriter.name(LogWriter.ReportChannel.ERROR), decode(7, 151, '\0').intern(), HttpRequestHelper.getLastStatusCode());
                    }
                } catch (Exception ex) {
                    // Falls back to the exception's class name when it has no message; the code -1
                    // marks that no HTTP status applies.
                    LogWriter.log(LogWriter.key(LogWriter.Key2.ERROR), LogWriter.name(LogWriter.ReportChannel.PRIMARY), ex.getMessage() != null ? ex.getMessage() : ex.getClass().getSimpleName(), -1);
                    decode(33, 158, '\0').intern();
                    ex.getMessage();
                }
            } else {
                decode(20, 191, '\0').intern();
            }
        }
    }
}
