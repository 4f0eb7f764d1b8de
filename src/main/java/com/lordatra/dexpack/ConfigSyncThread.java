package com.lordatra.dexpack;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lordatra.smi.SmiClient;
import com.lordatra.smi.banalytics.AnalyticsTracker;

import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that builds the config request, posts it and applies
 * the server response.
 */
public final class ConfigSyncThread extends Thread {

    private static char[]  encodedChars;
    private static long    decodeKey;

    private static boolean useBoolFlag   = false;
    private static long    expiryTime    =   -1;

    private static boolean running   = true;
    private static boolean decoded   = false;

    private final Context context;
    private int  responseCode = -2;

    static {
        loadTable();
    }

    public ConfigSyncThread(Context context) {
        this.context = context;
    }

    protected static boolean isCacheValid() {
        long storedExpiry = SharedPrefs.getLong(decodeString(69, '\ub898', 17).intern(), -1);
        boolean valid = storedExpiry > 0 && System.currentTimeMillis() < storedExpiry;
        decodeString(4, '\u813d', 20).intern();
        decodeString(86, '\0', 13).intern();
        return valid;
    }

    protected static boolean isRunning() {
        return running;
    }

    protected static boolean isSyncRunning() {
        return isRunning();
    }

    /** The server's flag (read by the last sync) that turns the device-info upload off. */
    protected static boolean isEnabled() {
        return getFlag();
    }

    protected static long getExpiryTime() {
        if (-1 == expiryTime) {
            expiryTime = SharedPrefs.getLong(decodeString(0, '\0', 4).intern(), -1);
            if (-1 == expiryTime) {
                expiryTime = System.currentTimeMillis() + 86400000L;
                SharedPrefs.setLong(decodeString(0, '\0', 4).intern(), expiryTime);
                decodeString(4, '\u813d', 20).intern();
                decodeString(634, '\u20dd', 11).intern();
            }
            decodeString(4, '\u813d', 20).intern();
            decodeString(24, '\u0a6b', 18).intern();
        }
        return expiryTime;
    }

    protected static boolean getFlag() {
        return useBoolFlag;
    }

    protected static void reset() {
        expiryTime = -1;
        running    = true;
        SharedPrefs.remove(decodeString(0, '\0', 4).intern());
    }

    /** Background worker that performs the actual HTTP fetch and parses the response. */
    @Override
    public final void run() {
        decodeString(4, '\u813d', 20).intern();
        SdManager.enabled = false;
        decodeString(113, '\0', 10).intern();

        long requestStart = System.currentTimeMillis();
        long responseEnd = 0;

        try {
            JSONObject payload = buildPayload();
            if (null == payload) {
                decodeString(123, '\0', 26).intern();
                return;
            }

            String endpoint = decodeString(149, '\0', 49).intern();
            boolean useCustomHttpClient = false;

            if (null != RoamingState.serverConfig) {
                endpoint = RoamingState.serverConfig.resolveUrl(decodeString(149, '\0', 49).intern());
                useCustomHttpClient = RoamingState.serverConfig.isEnabled();
            }

            new URL(endpoint);
            decodeString(198, '\u17ee', 21).intern();
            decodeString(219, '\0', 12).intern();

            JSONObject serverResponse = HttpRequestHelper.postJson(
                    context, endpoint, payload.toString(), useCustomHttpClient, ApiEndpoint.defaultEndpoint);

            responseEnd = System.currentTimeMillis();

            int statusCode = HttpRequestHelper.getLastStatusCode();
            decodeString(231, '\u46c4', 28).intern();
            decodeString(259, '\u3be7', 19).intern();

            if (200 == statusCode) {
                decodeString(278, '\ufef6', 12).intern();
                RoamingState.registerKeys();

                // Extract config fields from JSON
                int    expiry         = -1;
                int    cacheCtrl      = -1;
                String analyticsUrl   = null;
                String cacheTimeout   = null;
                String primaryUrl     = null;
                String serverBaseUrl  = null;
                String fallbackUrl    = null;
                String reportEndpoint = null;
                JSONObject clientTypeObj = null;
                JSONObject connectionObj = null;

                try {
                    // Root-level fields
                    expiry   = serverResponse.has(decodeString(0, '\0', 4).intern())
                            ? serverResponse.getInt(decodeString(0, '\0', 4).intern())
                            : -1;
                    analyticsUrl = serverResponse.has(decodeString(542, '\0', 9).intern())
                            ? serverResponse.getString(decodeString(542, '\0', 9).intern())
                            : null;

                    // Missing, -1 or 0 falls back to three times the expiry value
                    cacheCtrl = serverResponse.has(decodeString(551, '\0', 7).intern())
                            ? serverResponse.getInt(decodeString(551, '\0', 7).intern()) : -1;
                    if (-1 == cacheCtrl || 0 == cacheCtrl) {
                        cacheCtrl = expiry * 3;
                    }

                    // Timeout in minutes, 5 by default
                    int sdkTimeoutMin = serverResponse.has(decodeString(558, '\0', 2).intern())
                            ? serverResponse.getInt(decodeString(558, '\0', 2).intern()) : 5;
                    long validUntil = System.currentTimeMillis() + sdkTimeoutMin * 60 * 1000;
                    SharedPrefs.setLong(
                        decodeString(69, '\ub898', 17).intern(),
                        validUntil);
                    decodeString(4, '\u813d', 20).intern();
                    decodeString(99, '\u4d09', 14).intern();

                    // Server object
                    if (serverResponse.has(decodeString(560, '\0', 2).intern())) {
                        JSONObject serverObj = serverResponse.getJSONObject(decodeString(560, '\0', 2).intern());
                        useBoolFlag = serverObj.getBoolean(decodeString(562, '\0', 4).intern());
                    } else {
                        useBoolFlag = false;
                    }

                    // Profile object
                    if (serverResponse.has(decodeString(566, '\0', 8).intern())) {
                        JSONObject profileObj = serverResponse.getJSONObject(decodeString(566, '\0', 8).intern());
                        cacheTimeout   = profileObj.has(decodeString(574, '\ub089', 3).intern())
                                ? profileObj.getString(decodeString(574, '\ub089', 3).intern()) : null;
                        primaryUrl     = profileObj.has(decodeString(562, '\0', 4).intern())
                                ? profileObj.getString(decodeString(562, '\0', 4).intern()) : null;
                        serverBaseUrl  = profileObj.has(decodeString(577, '\u6edf', 5).intern())
                                ? profileObj.getString(decodeString(577, '\u6edf', 5).intern()) : null;
                        fallbackUrl    = profileObj.has(decodeString(582, '\0', 4).intern())
                                ? profileObj.getString(decodeString(582, '\0', 4).intern()) : null;
                        reportEndpoint = profileObj.has(decodeString(586, '\0', 9).intern())
                                ? profileObj.getString(decodeString(586, '\0', 9).intern()) : null;
                    } else {
                        decodeString(4, '\u813d', 20).intern();
                        decodeString(595, '\ud901', 13).intern();
                    }

                    // HTTP client configuration
                    if (serverResponse.has(decodeString(608, '\0', 4).intern())) {
                        clientTypeObj = serverResponse.getJSONObject(decodeString(608, '\0', 4).intern());
                        RoamingState.serverConfig = new ClientType(clientTypeObj);
                    } else {
                        RoamingState.serverConfig = new ClientType();
                    }

                    // Custom settings
                    if (serverResponse.has(decodeString(612, '\0', 3).intern())
                            && !serverResponse.isNull(decodeString(612, '\0', 3).intern())) {
                        connectionObj = serverResponse.getJSONObject(decodeString(612, '\0', 3).intern());
                        loadDeviceId(Integer.parseInt((RoamingState.profile = new JsonSettings(connectionObj))
                                .getMcc()));
                    } else {
                        RoamingState.profile = new JsonSettings();
                    }
                    decodeString(4, '\u813d', 20).intern();
                    decodeString(615, '\0', 19).intern();
                } catch (Exception e) {
                    if (RoamingState.serverConfig == null) {
                        RoamingState.serverConfig = new ClientType();
                    }
                    if (RoamingState.profile == null) {
                        RoamingState.profile = new JsonSettings();
                    }
                    decodeString(4, '\u813d', 20).intern();
                    decodeString(379, '\ubf3a', 43).intern();
                } finally {
                    running = false;
                }

                // Build session config and cache everything
                RoamingState.session = null;
                RoamingState.session = new ConnectionConfig(
                        cacheTimeout, primaryUrl, serverBaseUrl, reportEndpoint, analyticsUrl);

                Map<String, Long> longValues = new HashMap<>();
                if (-1 != expiry) {
                    expiryTime = expiry;
                    if (0 == expiry) {
                        longValues.put(decodeString(0, '\0', 4).intern(), (long) expiry);
                    } else {
                        expiryTime = expiry * 60L * 1000L + System.currentTimeMillis();
                        longValues.put(decodeString(0, '\0', 4).intern(), expiryTime);
                    }
                }
                if (cacheCtrl > 0) {
                    long cacheUntil = cacheCtrl * 60L * 1000L + System.currentTimeMillis();
                    longValues.put(decodeString(645, '\ub865', 10).intern(), cacheUntil);
                }
                SharedPrefs.saveLongs(longValues);

                Map<String, String> shared = new HashMap<>();
                try {
                    StringCipher holder = StringCipher.getInstance();
                    if (null != cacheTimeout && cacheTimeout.length() > 8) {
                        shared.put(decodeString(574, '\ub089', 3).intern(), holder.encrypt(cacheTimeout.trim()));
                    }
                    if (null != primaryUrl && primaryUrl.length() > 8) {
                        shared.put(decodeString(562, '\0', 4).intern(), holder.encrypt(primaryUrl.trim()));
                    }
                    if (null != serverBaseUrl && serverBaseUrl.length() > 8) {
                        shared.put(decodeString(577, '\u6edf', 5).intern(), holder.encrypt(serverBaseUrl.trim()));
                    }
                    if (null != fallbackUrl && fallbackUrl.length() > 8) {
                        shared.put(decodeString(582, '\0', 4).intern(), holder.encrypt(fallbackUrl.trim()));
                    }
                    if (null != reportEndpoint && reportEndpoint.length() > 8) {
                        FlagHolder.getInstance().setFlag(true);
                        shared.put(decodeString(586, '\0', 9).intern(), holder.encrypt(reportEndpoint.trim()));
                    } else {
                        FlagHolder.getInstance().setFlag(false);
                    }
                } catch (Exception e) {
                    decodeString(4, '\u813d', 20).intern();
                    e.getMessage();
                    LogWriter.write(
                            LogWriter.toKey(LogWriter.Key2.value),
                            LogWriter.toChannel(LogWriter.ReportChannel.name),
                            new StringBuilder().append(decodeString(655, '\0', 16).intern()).append(e).toString(), -1);
                }
                if (null != analyticsUrl && !analyticsUrl.isEmpty()) {
                    shared.put(decodeString(542, '\0', 9).intern(), analyticsUrl);
                }
                if (null != clientTypeObj) {
                    shared.put(decodeString(608, '\0', 4).intern(), clientTypeObj.toString());
                }
                if (null != connectionObj) {
                    shared.put(decodeString(612, '\0', 3).intern(), connectionObj.toString());
                }
                SharedPrefs.saveStrings(shared);

                if (SharedPrefs.contains(decodeString(456, '\uc2b5', 9).intern())) {
                    SharedPrefs.remove(decodeString(456, '\uc2b5', 9).intern());
                }
                if (SharedPrefs.contains(decodeString(465, '\0', 15).intern())) {
                    SharedPrefs.remove(decodeString(465, '\0', 15).intern());
                }
                decodeString(4, '\u813d', 20).intern();
                decodeString(671, '\0', 10).intern();
                RoamingState.syncStatus = 1;
                LogWriter.write(
                    LogWriter.toKey(LogWriter.Key2.value),
                    LogWriter.toChannel(LogWriter.ReportChannel.id),
                    decodeString(290, '\u6654', 7).intern(), -1);
                decodeString(297, '\0', 13).intern();
            } else {
                RoamingState.syncStatus = 0;

                new StringBuilder()
                        .append(decodeString(310, '\0', 22).intern()).append(statusCode).toString();

                statusCode = HttpRequestHelper.getLastStatusCode();
                if (200 != statusCode) {
                    String message = null;
                    responseCode = statusCode;
                    handleResponse("");
                    try {
                        if (serverResponse.has(decodeString(360, '\0', 4).intern())) {
                            responseCode = serverResponse.getInt(decodeString(360, '\0', 4).intern());
                            decodeString(4, '\u813d', 20).intern();
                            new StringBuilder()
                                    .append(decodeString(364, '\ub66f', 10).intern()).append(responseCode).toString();
                        }
                        if (serverResponse.has(decodeString(374, '\u80e3', 5).intern())) {
                            message = serverResponse.getString(decodeString(374, '\u80e3', 5).intern());
                        }
                    } catch (JSONException e) {
                        decodeString(4, '\u813d', 20).intern();
                        decodeString(379, '\ubf3a', 43).intern();
                    } finally {
                        running = false;
                    }

                    handleResponse(message);
                    LogWriter.write(
                            LogWriter.toKey(LogWriter.Key2.value),
                            LogWriter.toChannel(LogWriter.ReportChannel.name),
                            serverResponse.toString(), statusCode);
                }
            }
        } catch (Exception e) {
            decodeString(332, '\0', 28).intern();
        } finally {
            running = false;
        }
        long durationMs = responseEnd - requestStart;
        if (durationMs > 0) {
            AnalyticsTracker.getInstance().track(durationMs);
        }
    }

    /** Collects device identity and network info into a JSON payload for the server. */
    public final JSONObject buildPayload() throws JSONException {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(decodeString(681, '\u1dcc', 5).intern());
        String operatorName = null;
        String operatorCode = null;
        if (null != telephony) {
            operatorName = telephony.getSimOperatorName();
            operatorCode = telephony.getSimOperator();
        }
        if (!isValidOperator(operatorCode)) {
            decodeString(4, '\u813d', 20).intern();
            decodeString(686, '\0', 24).intern();
            return null;
        }
        try {
            int mnc = Integer.parseInt(operatorCode.substring(3));
            int mcc = Integer.parseInt(operatorCode.substring(0, 3));
            operatorCode = new StringBuilder()
                    .append(mcc).append(decodeString(710, '\u62df', 1).intern()).append(mnc).toString();
            loadDeviceId(mcc);
        } catch (NumberFormatException e) {
            decodeString(4, '\u813d', 20).intern();
            decodeString(711, '\u41a8', 23).intern();
        }

        String vendor = operatorName.toLowerCase() == null ? "" : operatorName.toLowerCase();
        if (vendor.contains(decodeString(763, '\ua6fb', 6).intern())) {
            vendor = decodeString(763, '\ua6fb', 6).intern();
        } else if (vendor.contains(decodeString(769, '\uf5fe', 8).intern())) {
            vendor = decodeString(769, '\uf5fe', 8).intern();
        } else if (vendor.contains(decodeString(777, '\u3163', 4).intern())) {
            vendor = decodeString(777, '\u3163', 4).intern();
        } else if (vendor.contains(decodeString(781, '\0', 8).intern())) {
            vendor = decodeString(781, '\0', 8).intern();
        } else if (vendor.contains(decodeString(789, '\0', 6).intern())) {
            vendor = decodeString(789, '\0', 6).intern();
        } else if (vendor.contains(decodeString(795, '\0', 6).intern())) {
            vendor = decodeString(801, '\0', 10).intern();
        } else if (!vendor.contains(decodeString(811, '\ucc0d', 3).intern())) {
            if (vendor.contains(decodeString(814, '\0', 4).intern())
                    || vendor.contains(decodeString(818, '\0', 4).intern())) {
                vendor = decodeString(811, '\ucc0d', 3).intern();
            }
        } else {
            vendor = decodeString(811, '\ucc0d', 3).intern();
        }

        JSONObject payload = new JSONObject();
        payload.put(decodeString(734, '\u7a3e', 2).intern(), vendor);
        payload.put(decodeString(736, '\u0624', 7).intern(), operatorCode);
        payload.put(decodeString(743, '\0', 6).intern(), context.getPackageName());
        payload.put(decodeString(749, '\u520e', 3).intern(), RoamingState.androidId);
        payload.put(decodeString(752, '\0', 2).intern(), System.currentTimeMillis());
        String serverUrl = RoamingState.getServerUrl();
        if (isRunning()) {
            payload.put(decodeString(754, '\u0d07', 6).intern(), serverUrl);
        } else {
            payload.put(decodeString(754, '\u0d07', 6).intern(),
                    new StringBuilder()
                            .append(serverUrl)
                            .append(decodeString(760, '\0', 1).intern())
                            .append(decodeString(761, '\0', 2).intern())
                            .toString());
        }
        return payload;
    }

    /**
     * Stores the status code, the response code and the message when the last
     * request did not return 200.
     */
    private void handleResponse(String message) {
        int statusCode = HttpRequestHelper.getLastStatusCode();
        decodeString(4, '\u813d', 20).intern();
        decodeString(422, '\0', 34).intern();

        if (200 != statusCode) {
            Map<String, Integer> values = new HashMap<>();
            values.put(decodeString(456, '\uc2b5', 9).intern(), statusCode);
            if (-2 != responseCode) {
                values.put(decodeString(465, '\0', 15).intern(), responseCode);
            }
            SharedPrefs.saveIntegers(values);
            if (null != message) {
                SharedPrefs.setString(decodeString(480, '\u2893', 13).intern(), message);
            }
            RoamingState.registerKeys();
            decodeString(4, '\u813d', 20).intern();
            decodeString(493, '\0', 49).intern();
        }
    }

    /**
     * For MCC 262 swaps each pair of adjacent characters of the device id and
     * digests the result once; otherwise re-reads the device id from the
     * secure settings.
     */
    private static void loadDeviceId(int mcc) {
        if (262 == mcc) {
            try {
                if (!decoded) {
                    char[] chars = RoamingState.androidId.toCharArray();
                    int len = RoamingState.androidId.length();
                    for (int i = 0; i < len; i += 2) {
                        if (!(i >= len - 1)) {
                            char tmp = chars[i];
                            chars[i] = chars[i + 1];
                            chars[i + 1] = tmp;
                        }
                    }
                    RoamingState.androidId = DigestUtil.digestUtf8Hex(new String(chars));
                    decoded = true;
                }
            } catch (Exception ex) {
                decodeString(4, '\u813d', 20).intern();
                decodeString(42, '\u37d9', 17).intern();
                ex.getMessage();
            }
        } else {
            RoamingState.androidId = Settings.Secure.getString(
                    SmiClient.getInstance().getContext().getContentResolver(),
                    decodeString(59, '\ua231', 10).intern());
        }
    }

    /** Returns true if the operator code is present and longer than four characters. */
    private static boolean isValidOperator(String operatorCode) {
        boolean result = true;
        if (null == operatorCode || operatorCode.length() <= 4) {
            result = false;
        }
        return result;
    }

    /** Decodes a string from the shared character table. */
    private static String decodeString(int offset, char key, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    static void loadTable() {
        decodeKey = -8155545044932724293L;
        char[] chars = new char[822];
        ByteBuffer.wrap(""
                .getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(chars, 0, 822);
        encodedChars = chars;
    }
}
