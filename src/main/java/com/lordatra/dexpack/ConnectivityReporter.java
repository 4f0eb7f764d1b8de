package com.lordatra.dexpack;

import android.content.Context;
import android.os.Build;

import com.lordatra.smi.SmiClient;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONObject;

/**
 * Periodically sends a status report to the server and keeps the outcome
 * of the last report.
 */
public class ConnectivityReporter {

    private static int iterationCounter = 0;
    private static int stateIndex = 1;
    private static ConnectivityReporter instance = null;

    private int intervalMinutes = 60;
    private long nextCheckTime = 0;

    private boolean lastResult = false;
    private boolean active = false;
    private boolean blocked = false;
    private boolean pendingCheck = false;

    private static long keyMultiplier;
    private static char[] keyTable;

    static {
        initStatics();
    }

    private ConnectivityReporter() {
    }

    /* Enforce singleton */
    public static synchronized ConnectivityReporter getInstance() {
        if (instance == null) {
            synchronized (ConnectivityReporter.class) {
                if (instance == null) {
                    instance = new ConnectivityReporter();

                }
            }
        }

        return instance;
    }

    /*
     * Decides if "intervalMinutes" elapsed since the last status check,
     * or if a check has been requested
     */
    private boolean isIntervalElapsed() {
        boolean intervalElapsed = false;

        if (pendingCheck) {
            iterationCounter = (stateIndex + 109) % 128;
            decodeString('\0', 16, 0).intern();
            decodeString('\0', 22, 92).intern();
            pendingCheck = false;
            return true;
        }
        decodeString('\0', 16, 0).intern();
        decodeString('\0', 15, 114).intern();
        intervalElapsed = (System.currentTimeMillis() > nextCheckTime);


        return (intervalElapsed) ? true : false;
    }

    public final boolean isActive() {
        return active;
    }

    public final void requestCheck() {
        pendingCheck = true;
    }

    /*
     * Sends a status report to the server.
     * Returns false if the server answers with a redirect or the request fails.
     */
    private static boolean sendStatusReport() {
        HttpURLConnection urlConnection = null;
        OutputStreamWriter wr = null;
        Writer writer = null;
        boolean result = false;

        decodeString('\0', 16, 0).intern();
        try {
            URL url = new URL((decodeString('\uc49e', 52, 180).intern()));
            urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);

            urlConnection.setReadTimeout(3000);
            urlConnection.setConnectTimeout(3000);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestMethod((decodeString('\0', 4, 232).intern()));
            urlConnection.setRequestProperty((decodeString('\uaabe', 13, 236).intern()), SmiClient.getInstance().getStoredToken());
            urlConnection.setRequestProperty((decodeString('\0', 19, 249).intern()), DigestUtil.timeBucketHash());
            urlConnection.setRequestProperty((decodeString('\0', 9, 268).intern()), EncodedStrings.Decoder.combinedKey + Build.VERSION.RELEASE);
            urlConnection.setRequestProperty((decodeString('\u7172', 12, 277).intern()), (decodeString('\0', 16, 289).intern()));

            Context context = SmiClient.getInstance().getContext();

            ConfigSyncThread configSyncThread = new ConfigSyncThread(context);
            JSONObject jsonObject = configSyncThread.buildPayload();

            wr = new OutputStreamWriter(urlConnection.getOutputStream());

            writer = new BufferedWriter(wr);
            writer.write(jsonObject.toString());
            writer.flush();

            int responseCode = urlConnection.getResponseCode();
            decodeString('\ueffb', 15, 305).intern();
            boolean isNotSuccess = (HttpURLConnection.HTTP_OK != responseCode);

            // Only a redirect counts as a failed report
            if (!isNotSuccess || (HttpURLConnection.HTTP_MOVED_TEMP != responseCode
                    && HttpURLConnection.HTTP_MOVED_PERM != responseCode)) {
                result = true;
            }

        } catch (Exception e) {
            decodeString('\0', 12, 331).intern();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (wr != null) {
                    wr.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                decodeString('\ua0f6', 11, 320).intern();
            }
        }
        decodeString('\uebbd', 19, 343).intern();
        return result;
    }

    /*
     * Checks the tracking status state and resends a status report if needed.
     * Returns true if the last status report failed.
     */
    private boolean refreshStatus() {
        boolean result = false;

        if (SmiClient.getInstance().isTracking()) {
            if (isIntervalElapsed()) {
                result = !sendStatusReport();
                lastResult = result;
                nextCheckTime = System.currentTimeMillis() + (this.intervalMinutes * 60 * 1000);
                decodeString('\0', 16, 0).intern();
                decodeString('\u1414', 25, 42).intern();
            }
        }

        decodeString('\0', 16, 0).intern();
        decodeString('\0', 20, 129).intern();

        return lastResult;
    }

    /*
     * Returns true if not blocked, active and the last status report did not fail
     */
    protected final boolean hasFailed() {
        boolean result = false;

        if (blocked) {
        } else if (active) {
            result = !refreshStatus();
        }

        decodeString('\0', 16, 0).intern();
        decodeString('\u8a63', 31, 149).intern();

        return result;
    }

    protected final void setIntervalMinutes(int interval) {
        String strDecoded;
        int next = iterationCounter + 23;
        stateIndex = next % 128;
        if ((next % 2 == 0 ? 0 : 1) == 1) {
            decodeString('\0', 16, 0).intern();
            strDecoded = decodeString('\u7edb', 26, 16);
        } else {
            decodeString('\0', 66, 1).intern();
            strDecoded = decodeString('\u7edb', 126, 84);
        }
        strDecoded.intern();

        this.intervalMinutes = interval;
        next = stateIndex + 63;
        iterationCounter = next % 128;
        if ((next % 2 != 0 ? 1 : 0) == 1) {
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    protected final void setBlocked(boolean state) {
        if (!((iterationCounter + 49) % 2 == 0)) {
            blocked = state;
        } else
            try {
                blocked = state;
                int i = 48 / 0;
            } catch (Throwable th) {
                throw th;
            }
    }

    protected final void setActive(boolean state) {
        int next = stateIndex + 67;
        iterationCounter = next % 128;
        decodeString('\0', 16, 0).intern();
        decodeString('\0', 25, 67).intern();
        active = state;
        next = stateIndex + 87;
        iterationCounter = next % 128;
        if ((next % 2 != 0 ? 1 : 0) == 1) {
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    private static String decodeString(char key, int length, int offset) {
        char[] dc = new char[length];

        for (int i = 0; i < length; i++) {
            stateIndex = (iterationCounter + 83) % 128;
            dc[i] = (char) (i * keyMultiplier ^ keyTable[offset + i] ^ key);
            iterationCounter = (stateIndex + 113) % 128;
        }

        return new String(dc);
    }

    static void initStatics() {
        keyMultiplier = -9057521203763126535L;
        keyTable = new char[0];
    }
}
