package com.lordatra.dexpack;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoUploader extends Thread {

    private String endpoint;
    private final Context context;
    private static String token;
    private int statusCode = -2;

    private static char[] cipherTable;
    private static long cipherKey;

    // Shared state that picks between alternative branches throughout this class
    private static int branchSeed = 1;
    private static int branchCounter;

    public DeviceInfoUploader(final String dest, final Context param) {
        this.endpoint = new String(dest);
        if (RoamingState.serverConfig != null) {
            if (RoamingState.serverConfig.getConfig().isValid()) {
                this.endpoint = RoamingState.serverConfig.getConfig().getUrl();
            } else {
                this.endpoint = ClientType.resolve(dest);
            }
        }
        this.context = param;
    }

    public synchronized static String getToken() {
        branchSeed = (branchCounter + 61) % 128;
        String current = token;
        branchCounter = (branchSeed + 3) % 128;
        return current;
    }

    @Override
    public final void run() {
        decode(17, 0, '\ub704').intern();
        long startTime = System.currentTimeMillis();
        decode(12, 17, '\u77b6').intern();
        long finishTime = 0;
        try {
            boolean ready = false;
            boolean hasConfig = false;
            ClientType.ClientMode defaultMode = ClientType.ClientMode.DEFAULT;
            ClientType serverConfig = RoamingState.serverConfig;
            if (serverConfig != null) {
                int next = branchSeed + 105;
                branchCounter = next % 128;
                ready = serverConfig.isReady();
                RoamingState.serverConfig.start();
                String configurationUrl = RoamingState.serverConfig.getConfig().getUrl();
                hasConfig = RoamingState.serverConfig.getConfig().isValid() && configurationUrl != null && !configurationUrl.isEmpty();
                if (hasConfig) {
                    next = branchCounter + 123;
                    branchSeed = next % 128;
                }
            }
            JSONObject e = new JSONObject();
            e.put(decode(4, 29, '\0').intern(), Build.MANUFACTURER);
            e.put(decode(5, 33, '\0').intern(), Build.MODEL);
            e.put(decode(2, 38, '\0').intern(), System.currentTimeMillis());
            e.put(decode(6, 40, '\ua4ca').intern(), RoamingState.getServerUrl());
            e.put(decode(3, 46, '\u80e2').intern(), RoamingState.androidId);
            e.put(decode(5, 49, '\0').intern(),
                    context.getPackageName());
            decode(9, 54, '\u2865').intern();
            decode(14, 63, '\ue480').intern();
            JSONObject response;
            if (!hasConfig) response = HttpRequestHelper.postJson(context, endpoint, e.toString(), ready, ApiEndpoint.DEFAULT);
            else {
                int next = branchCounter + 53;
                branchSeed = next % 128;
                if (next % 2 != 0) response = HttpRequestHelper.getJson(context, endpoint, ready);
                else {
                    HttpRequestHelper.getJson(context, endpoint, ready);
                    throw new NullPointerException();
                }
            }
            finishTime = System.currentTimeMillis();
            decode(14, 77, '\u5bf8').intern();
            if (200 == HttpRequestHelper.getLastStatusCode()) {
                decode(14, 91, '\0').intern();
                RoamingState.syncStatus = 1;
                try {
                    if (response.has(decode(4, 156, '\0').intern())) {
                        token = response.getString(decode(4, 156, '\0').intern());
                        decode(17, 0, '\ub704').intern();
                        decode(20, 160, '\udc29').intern();
                    }
                } catch (Exception e3) {
                    if (e3.getMessage() != null) {
                        decode(17, 0, '\ub704').intern();
                    }
                    String message4 = e3.getMessage() != null ? e3.getMessage() : e3.getClass().getSimpleName();
                    LogWriter.write(LogWriter.key(LogWriter.Key2.MAIN), LogWriter.channel(LogWriter.ReportChannel.ERROR), message4, -1);
                }
                try {
                    StringCipher loader;
                    loader = StringCipher.getInstance();
                    String currentToken = token;
                    if (currentToken == null) {
                        int next = branchCounter + 59;
                        branchSeed = next % 128;
                        // a missing token fails the save and is handled like any other save failure
                        throw new NullPointerException();
                    }
                    SharedPrefs.setString(decode(4, 156, '\0').intern(), loader.encrypt(token));
                } catch (Exception ee) {
                    decode(17, 0, '\ub704').intern();
                    ee.getMessage();
                }

                if (SharedPrefs.contains(decode(9, 180, '\ue72e').intern())) {
                    int next = branchCounter + 35;
                    branchSeed = next % 128;
                    SharedPrefs.remove(next % 2 == 0 ? decode(0, 29771, '\ue72e').intern() : decode(9, 180, '\ue72e').intern());
                }
                if (SharedPrefs.contains(decode(15, 189, '\u36fa').intern())) {
                    SharedPrefs.remove(decode(15, 189, '\u36fa').intern());
                }
                decode(17, 0, '\ub704').intern();
                decode(12, 204, '\0').intern();
                LogWriter.write(LogWriter.key(LogWriter.Key2.MAIN), LogWriter.channel(LogWriter.ReportChannel.SUCCESS),
                        decode(7, 105, '\0').intern(), -1);
                decode(15, 112, '\uf9c8').intern();
            } else {
                decode(11, 127, '\0').intern();
                RoamingState.syncStatus = 0;
                String errorDescription = null;
                try {
                    if (response.has(decode(4, 216, '\u3434').intern())) {
                        statusCode = response.getInt(decode(4, 216, '\u3434').intern());
                        decode(17, 0, '\ub704').intern();
                        String ToBeLogged = decode(12, 220, '\u7d16').intern() + statusCode;
                    } else if (200 != HttpRequestHelper.getLastStatusCode()) {
                        statusCode = HttpRequestHelper.getLastStatusCode();
                        int next = branchCounter + 29;
                        branchSeed = next % 128;
                    }
                    if (response.has(decode(13, 232, '\0').intern()))
                        errorDescription = response.getString(decode(13, 232, '\0').intern());
                } catch (JSONException je) {
                    if (je.getMessage() != null) {
                        decode(17, 0, '\ub704').intern();
                    }
                }

                int lastStatusCode = HttpRequestHelper.getLastStatusCode();
                if (lastStatusCode != 200) {
                    Map integerMap = new HashMap<>();
                    integerMap.put(decode(9, 180, '\ue72e').intern(), lastStatusCode);
                    if (-2 != statusCode) {
                        int next = branchCounter + 3;
                        branchSeed = next % 128;
                        String _key = next % 2 == 0 ? decode(108, 2513, '\u36fa').intern() : decode(15, 189, '\u36fa').intern();
                        integerMap.put(_key, statusCode);
                    }
                    if (errorDescription != null) {
                        integerMap.put(decode(13, 232, '\0').intern(), errorDescription);
                    }
                    SharedPrefs.saveIntegers(integerMap);
                    SharedPrefs.remove(decode(4, 156, '\0').intern());
                }
                LogWriter.write(LogWriter.key(LogWriter.Key2.MAIN), LogWriter.channel(LogWriter.ReportChannel.INFO),
                        response.toString(), HttpRequestHelper.getLastStatusCode());
            }
        } catch (Exception ee) {
            String message;
            if (ee.getMessage() != null) {
                message = ee.getMessage();
            } else {
                message = ee.getClass().getSimpleName();
            }
            LogWriter.write(LogWriter.key(LogWriter.Key2.MAIN), LogWriter.channel(LogWriter.ReportChannel.ERROR), message, -1);
            decode(18, 138, '\u8809').intern();
        }

        long duration = finishTime - startTime;
        if (duration > 0) {
            int next = branchCounter + 117;
            branchSeed = next % 128;
            if (next % 2 == 0) {
                com.lordatra.smi.banalytics.AnalyticsTracker.getInstance().track(finishTime * startTime);
            } else {
                com.lordatra.smi.banalytics.AnalyticsTracker.getInstance().track(duration);
            }
        }

    }

    protected synchronized static void setToken(String token) {
        int base = branchCounter;
        branchSeed = (base + 57) % 128;
        DeviceInfoUploader.token = token;
        int next = base + 125;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            return;
        }
        throw new ArithmeticException("/ by zero");
    }

    static {
        initKeys();
        DeviceInfoUploader.token = "";
        branchCounter = (branchSeed + 75) % 128;
    }

    static void initKeys() {
        DeviceInfoUploader.cipherKey = -4350690619359759260L;
        DeviceInfoUploader.cipherTable = new char[]{};
    }

    // Builds a string from a slice of the cipher table
    private static String decode(int length, int offset, char key) {
        int next = branchCounter + 79;
        branchSeed = next % 128;
        final char[] rv = new char[length];

        int i = next % 2 == 0 ? 1 : 0;

        while (i < length) {
            int step = branchSeed + 89;
            branchCounter = step % 128;
            if (step % 2 == 0) {
                rv[i] = (char) (int) (DeviceInfoUploader.cipherTable[offset + i] ^ i * DeviceInfoUploader.cipherKey ^ key);
                i = i + 1;
                continue;
            }
            rv[i] = (char) (int) ((DeviceInfoUploader.cipherTable[offset + i] & i % cipherKey) * key);
            i += 108;
        }

        return new String(rv);
    }

}
