package com.lordatra.dexpack;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lordatra.smi.SmiClient;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that checks the SIM operator, loads the stored configuration
 * and starts the config sync and the device info upload.
 */
public final class RoamingState extends Thread {

    // Encoded string table and the key used to decode it.
    private static char[] encodedChars;
    private static long xorKey;
    // Counters updated along the control flow.
    private static int seedCounter;
    private static int stateCounter;

    private final Context context;
    private boolean pendingSend = false;

    private static boolean enabled;
    private static boolean active;
    public static ClientType serverConfig = null;
    public static JsonSettings profile = null;
    public static ConnectionConfig session = null;
    protected static int syncStatus = 1;
    public static String androidId;

    private static String serverUrl;

    private String simOperator;


    static void initDecodeTable() {
        try {
            xorKey = -6455724164956884139L;
            char[] chars = new char[857];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 857);
            encodedChars = chars;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes a string from the table: each char is XORed with the mask and with its position times the key.
    private static String decodeString(int start, char mask, int length) {
        seedCounter = (stateCounter + 19) % 128;
        char[] cArr = new char[length];
        for(; length > 0; length--) {
            stateCounter = (seedCounter + 113) % 128;
            cArr[length - 1] = (char) ((mask ^ (length - 1) * xorKey) ^ encodedChars[(start + length) - 1]);
        }
        return new String(cArr);
    }

    static {
        stateCounter = 1;
        initDecodeTable();
        enabled = false;
        active = true;
        androidId = Settings.Secure.getString(SmiClient.getInstance().getContext().getContentResolver(), decodeString(845,'\ua468',10).intern());
        serverUrl = decodeString(855,'\000',2).intern();
        stateCounter = (seedCounter + 121) % 128;
    }

    public RoamingState(Context context) {
        this.context = context;
    }

    public static void setEnabled(boolean value) {
        seedCounter = (stateCounter + 111) % 128;
        enabled = value;
        seedCounter = (stateCounter + 59) % 128;
    }

    public static boolean isEnabled() {
        seedCounter = (stateCounter + 73) % 128;
        boolean ENABLED = enabled;
        seedCounter = (stateCounter + 11) % 128;
        return ENABLED;
    }

    private static boolean hasSessionId() {
        stateCounter = (seedCounter + 45) % 128;
        if(session != null && session.url != null) {
            seedCounter = (stateCounter + 1) % 128;
            if(!session.url.isEmpty()) {
                seedCounter = (stateCounter + 37) % 128;
                return true;
            }
        }
        seedCounter = (stateCounter + 77) % 128;
        return false;
    }

    private static boolean checkFlagPref() {
        stateCounter = (seedCounter + 29) % 128;
        String str = SharedPrefs.getString(decodeString(440,'\u5273',7).intern(), "");
        if (str.equals(decodeString(83,'\000',5).intern())) {
            decodeString(0,'\000',21).intern();
            decodeString(447,'\uf21f',24).intern();
            return false;
        }
        boolean retVal = true;
        if(str.isEmpty()) {
            retVal = false;
        } else {
            stateCounter = (seedCounter + 63) % 128;
        }
        SharedPrefs.setString(decodeString(440,'\u5273',7).intern(), decodeString(83,'\000',5).intern());
        decodeString(0,'\000',21).intern();
        decodeString(447,'\uf21f',24).intern();
        return retVal;
    }

    private static boolean hasStoredKey() {
        stateCounter = (seedCounter + 75) % 128;
        boolean retValue = SharedPrefs.contains(decodeString(415,'\u2354',3).intern());
        stateCounter = (seedCounter + 33) % 128;
        return retValue;
    }

    public static String getProfileToken() {
        seedCounter = (stateCounter + 31) % 128;
        if(profile == null) {
            return "";
        }
        stateCounter = (seedCounter + 23) % 128;
        if(stateCounter % 2 == 0) {
            return profile.getBody();
        } else {
            return profile.getBody();
        }
    }

    private boolean readSimInfo() throws Exception {
        boolean conditionValue = false;
        TelephonyManager manager = (TelephonyManager) this.context.getSystemService(decodeString(562,'\ud91a',5).intern());
        if (manager == null) {
            throw new Exception(decodeString(567,'\u2612',31).intern());
        }
        DeviceInfo.simOperator = simOperator = manager.getSimOperator();
        DeviceInfo.simOperatorName = manager.getSimOperatorName();
        String _simOperator = SharedPrefs.getString(decodeString(598,'\000',7).intern(), "");
        boolean conditionVar;
        conditionVar = _simOperator.equals(simOperator);
        if(!conditionVar) {
            if(!_simOperator.isEmpty()) {
                stateCounter = (seedCounter + 79) % 128;
                conditionValue = stateCounter % 2 != 0;
            }
            SharedPrefs.setString(decodeString(598,'\000',7).intern(), simOperator);
        } else {
            conditionValue = false;
        }
        decodeString(0,'\000',21).intern();
        decodeString(605,'\000',17).intern();
        seedCounter = (stateCounter + 99) % 128;
        return seedCounter % 2 != 0 ? conditionValue : conditionValue;
    }

    public static boolean canRun() {
        if(!hasSessionId() && !hasServerEndpoint()) {
            stateCounter = (seedCounter + 107) % 128;
            return false;
        }
        seedCounter = (stateCounter + 51) % 128;
        return true;
    }

    private static boolean isTimerCleared() {
        if(ConfigSyncThread.getExpiryTime() == 0L) {
            seedCounter = (stateCounter + 105) % 128;
            stateCounter = (seedCounter + 117) % 128;
            return true;
        }
        return false;
    }

    public static int getResultCode() {
        stateCounter = (seedCounter + 55) % 128;
        int resultCode = 0;
        decodeString(0,'\000',21).intern();
        if(SharedPrefs.getPreferences() == null) {
            decodeString(622,'\u3b5c',73).intern();
            return 100000;
        }
        if(ConfigSyncThread.getExpiryTime() == 0L) {
            stateCounter = (seedCounter + 37) % 128;
            decodeString(695,'\u3a1a',19).intern();
            return 100004;
        }
        resultCode = SharedPrefs.getInt(decodeString(520,'\000',15).intern(), -1);
        if(resultCode <= 0) {
            if(!hasStoredKey()) {
                decodeString(622,'\u3b5c',73).intern();
                return 100000;
            }
            String keyToken = SharedPrefs.getString(decodeString(51,'\000',5).intern(), "");
            if(keyToken.isEmpty()) {
                stateCounter = (seedCounter + 57) % 128;
                resultCode = 100001;
                decodeString(749,'\ue10c',96).intern();
            }
        } else {
            stateCounter = (seedCounter + 45) % 128;
            decodeString(714,'\000',35).intern();
        }
        return resultCode;
    }

    public static void setServerUrl(String server) {
        seedCounter = (stateCounter + 111) % 128;
        serverUrl = server;
        decodeString(0,'\000',21).intern();
        decodeString(36,'\000',15).intern();
        stateCounter = (seedCounter + 97) % 128;
    }

    private static boolean isTimerActive() {
        stateCounter = (seedCounter + 97) % 128;
        if (!(ConfigSyncThread.getExpiryTime() > 0L)) {
            return false;
        }
        stateCounter = (seedCounter + 125) % 128;
        return true;
    }

    public static String getProfileField() {
        String result = "";
        if(profile != null) {
            stateCounter = (seedCounter + 121) % 128;
            if(stateCounter % 2 != 0) {
                result = profile.getTitle();
            } else {
                result = profile.getTitle();
            }
            seedCounter = (stateCounter + 23) % 128;
        }
        return result;
    }

    private boolean fetchConfig() {
        boolean needsSync = true;
        if(!ConfigSyncThread.isCacheValid() && SdManager.enabled && !SdManager.isAllowed()) {
            return false;
        }
        long expiresAt = ConfigSyncThread.getExpiryTime();
        if(!ConfigSyncThread.isCacheValid() && (expiresAt == 0L || System.currentTimeMillis() < expiresAt)) {
            if (session == null) {
                try {
                    StringCipher crypto = StringCipher.getInstance();
                    String encIdentity = SharedPrefs.getString(decodeString(293,'\000',3).intern(), null);
                    String encAccountIds = SharedPrefs.getString(decodeString(296,'\u7aa8',4).intern(), null);
                    String encHost = SharedPrefs.getString(decodeString(51,'\000',5).intern(), null);
                    String encApiEndpoint = SharedPrefs.getString(decodeString(300,'\ue579',4).intern(), null);
                    String encApiEndpointAlt = SharedPrefs.getString(decodeString(304,'\u03fe',4).intern(), null);
                    String encKeyId = SharedPrefs.getString(decodeString(308, '\000',9).intern(), null);
                    ConfigSyncThread.getExpiryTime();
                    String encMode = SharedPrefs.getString(decodeString(317,'\ufede',9).intern(), null);

                    String mode = null;
                    String secretToken = null;
                    String sdkToken = null;
                    String monitoringToken = null;
                    String clientToken = null;

                    if (encIdentity != null) {
                        stateCounter = (seedCounter + 77) % 128;
                        mode = stateCounter % 2 == 0 ? crypto.decrypt(encIdentity) : crypto.decrypt(encIdentity);
                        stateCounter = (seedCounter + 71) % 128;
                    }

                    if (encAccountIds != null) {
                        seedCounter = (stateCounter + 125) % 128;
                        secretToken = seedCounter % 2 != 0 ? crypto.decrypt(encAccountIds) : crypto.decrypt(encAccountIds);
                    }

                    if (encHost != null) {
                        sdkToken = crypto.decrypt(encHost);
                    }

                    if (encApiEndpoint != null) {
                        seedCounter = (stateCounter + 83) % 128;
                        crypto.decrypt(encApiEndpoint);
                    }

                    if (encApiEndpointAlt != null) {
                        clientToken = crypto.decrypt(encApiEndpointAlt);
                        seedCounter = (stateCounter + 67) % 128;
                    }

                    if (encKeyId != null) {
                        seedCounter = (stateCounter + 67) % 128;
                        monitoringToken = seedCounter % 2 == 0 ? crypto.decrypt(encKeyId) : crypto.decrypt(encKeyId);
                        FlagHolder.getInstance().setFlag(true);
                    }

                    if (clientToken != null && !clientToken.isEmpty()) {
                        DeviceInfoUploader.setToken(clientToken);
                    }

                    decodeString(0,'\000',21).intern();
                    decodeString(326,'\000',31).intern();
                    decodeString(357,'\uc561',9).intern();
                    decodeString(366,'\u86d1',10).intern();
                    decodeString(376,'\000',9).intern();
                    decodeString(385,'\000',9).intern();

                    session = new ConnectionConfig(mode, secretToken, sdkToken, monitoringToken, encMode);

                    serverConfig = new ClientType();
                    if (SharedPrefs.contains(decodeString(394,'\u77b5',4).intern())) {
                        String cfgJson = SharedPrefs.getString(decodeString(394,'\u77b5',4).intern(), null);
                        if (cfgJson != null) {
                            JSONObject obj = new JSONObject(cfgJson);
                            try {
                                serverConfig = new ClientType(obj);
                            } catch (JSONException e) {
                                decodeString(0,'\000',21).intern();
                                decodeString(398,'\ua4ec',17).intern();
                            }
                        }
                    }

                    profile = new JsonSettings();
                    if (SharedPrefs.contains(decodeString(415,'\u2354',3).intern())) {
                        stateCounter = (seedCounter + 65) % 128;
                        String profileJson = SharedPrefs.getString(decodeString(415,'\u2354',3).intern(), null);
                        if (profileJson != null) {
                            JSONObject obj = new JSONObject(profileJson);
                            try {
                                profile = new JsonSettings(obj);
                            } catch (JSONException e) {
                                decodeString(0,'\000',21).intern();
                                decodeString(398,'\ua4ec',17).intern();
                            }
                        }
                    }
                } catch (Exception e) {
                    if(serverConfig == null) {
                        serverConfig = new ClientType();
                    }
                    if(profile == null) {
                        profile = new JsonSettings();
                    }
                    decodeString(0,'\000',21).intern();
                    decodeString(418,'\u84b5',10).intern();
                }
            }
        } else {
            this.syncStatus = 0;
            pendingSend = true;
            needsSync = false;
        }
        return needsSync;
    }

    private boolean uploadIfNeeded() {
        if(ConfigSyncThread.isEnabled()) {
            pendingSend = false;
            return false;
        }
        seedCounter = (stateCounter + 29) % 128;
        if(pendingSend) {
            pendingSend = false;
            return false;
        }
        if(!SharedPrefs.contains(decodeString(304,'\u03fe',4).intern())) {
            decodeString(0,'\000',21).intern();
            decodeString(428,'\u1db7',12).intern();
            return false;
        }
        seedCounter = (stateCounter + 13) % 128;
        try {
            if(DeviceInfoUploader.getToken().isEmpty()) {
                seedCounter = (stateCounter + 9) % 128;
                String token = SharedPrefs.getString(decodeString(304,'\u03fe',4).intern(), "");
                String decrypted = StringCipher.getInstance().decrypt(token);
                if (!decrypted.isEmpty()) {
                    DeviceInfoUploader.setToken(decrypted);
                }
            }
        } catch (Exception e) {
            decodeString(0,'\000',21).intern();
            decodeString(418,'\u84b5',10).intern();
            decodeString(0,'\000',21).intern();
            decodeString(428,'\u1db7',12).intern();
            return false;
        }
        seedCounter = (stateCounter + 77) % 128;
        decodeString(0,'\000',21).intern();
        decodeString(428,'\u1db7',12).intern();
        return true;
    }

    public static boolean isBlocked() {
        stateCounter = (seedCounter + 77) % 128;
        if(isTimerCleared()) {
            stateCounter = (seedCounter + 45) % 128;
            return true;
        }
        if(isTimerActive()) {
            stateCounter = (seedCounter + 51) % 128;
            if(!hasPref(decodeString(51,'\000',5).intern())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasPref(String key) {
        boolean flag = true;
        String pref = SharedPrefs.getString(key, null);
        if(pref == null) {
            return false;
        }
        stateCounter = (seedCounter + 25) % 128;
        boolean bool = stateCounter % 2 == 0 ? true : false;
        if (bool == flag) {
            return pref.length() > 0;
        }
        stateCounter = (seedCounter + 3) % 128;
        if (pref.length() <= 0) {
            return false;
        }
        return flag;
    }

    public static boolean isActive() {
        seedCounter = (stateCounter + 103) % 128;
        return active;
    }

    public static void setActive(boolean isActive) {
        stateCounter = (seedCounter + 17) % 128;
        active = isActive;
        stateCounter = (seedCounter + 51) % 128;
    }

    @Override
    public final void run() {
        decodeString(0,'\000',21).intern();
        try {
            DeviceInfo.androidId = androidId;
            new StringBuilder().append(decodeString(56,'\000',12).intern()).append(androidId)
                    .append(decodeString(68,'\000',15).intern()).append(decodeString(83,'\000',5).intern()).toString();
            if(serverConfig == null) {
                serverConfig = new ClientType();
            }
            if(profile == null) {
                profile = new JsonSettings();
            }
            if(readSimInfo()) {
                decodeString(88,'\u25a7',41).intern();
                serverUrl = serverUrl + decodeString(129,'\000',1).intern() + decodeString(130,'\000',3).intern();
                startUp();
            }
            if(SdManager.checkAccess() || SdManager.canLoad(this.context)) {
                return;
            }
            if(checkFlagPref()) {
                decodeString(133,'\000',49).intern();
                serverUrl = serverUrl + decodeString(129,'\000',1).intern() + decodeString(182,'\000',5).intern();
                startUp();
            }
        } catch (Exception e) {
            decodeString(187,'\u674b',32).intern();
        }

        if(!fetchConfig()) {
            seedCounter = (stateCounter + 61) % 128;
            if(!ConfigSyncThread.isSyncRunning()) {
                Thread syncThread = new ConfigSyncThread(this.context);
                try {
                    syncThread.start();
                    syncThread.join();
                } catch (InterruptedException e) {
                    this.syncStatus = 0;
                    decodeString(219,'\000',34).intern();
                }
            }
        }

        SdManager.stopRequestedCheck();
        if(1 == this.syncStatus) {
            stateCounter = (seedCounter + 3) % 128;
            boolean uploadPending = uploadIfNeeded();
            if(!uploadPending) {
                String token = DeviceInfoUploader.getToken();
                String tokenParam = null;
                String baseUrl;
                if(session != null) {
                    seedCounter = (stateCounter + 41) % 128;
                    baseUrl = session.url;
                } else {
                    baseUrl = null;
                }
                if(baseUrl != null) {
                    if(token != null && !token.isEmpty()) {
                        tokenParam = baseUrl + decodeString(275,'\ucb4c',18).intern() + token;
                    } else {
                        tokenParam = baseUrl + decodeString(275,'\ucb4c',18).intern();
                    }
                }
                tokenParam = serverConfig.getClientInfo().isValid() ? serverConfig.getClientInfo().getClientToken() : tokenParam;
                if(tokenParam != null) {
                    Thread uploader = new DeviceInfoUploader(tokenParam, this.context);
                    try {
                        uploader.start();
                        uploader.join();
                    } catch (InterruptedException e) {
                        decodeString(253,'\000',22).intern();
                    }
                }
            }
        }
    }

    public static String getServerUrl() {
        stateCounter = (seedCounter + 17) % 128;
        decodeString(0,'\000',21).intern();
        decodeString(21,'\u1ace',15).intern();
        return serverUrl;
    }

    public static String getProfileKey() {
        seedCounter = (stateCounter + 89) % 128;
        if(profile != null) {
            return profile.getLink();
        }
        stateCounter = (seedCounter + 109) % 128;
        return "";
    }

    private static boolean hasServerEndpoint() {
        if(serverConfig != null
                && serverConfig.getClientInfo().isValid()
                && serverConfig.getClientInfo().getClientToken() != null) {
            stateCounter = (seedCounter + 59) % 128;
            if(!serverConfig.getClientInfo().getClientToken().isEmpty()) {
                return true;
            }
        }
        stateCounter = (seedCounter + 89) % 128;
        return false;
    }

    public static void initPrefs() {
        SdManager.resetState();
        SdManager.resetExpiry();
        ConnectivityReporter.getInstance().requestCheck();
        final List<String> preferenceKeys = new ArrayList<String>();
        preferenceKeys.add(decodeString(304,'\u03fe',4).intern());
        preferenceKeys.add(decodeString(511,'\ud55e',9).intern());
        preferenceKeys.add(decodeString(520,'\000',15).intern());
        SharedPrefs.removeAll(preferenceKeys);
        seedCounter = (stateCounter + 69) % 128;
    }

    public static void startUp() {
        seedCounter = (stateCounter + 115) % 128;
        if(SmiClient.getInstance().getContext() == null) {
            decodeString(0,'\000',21).intern();
            decodeString(471,'\u4107',40).intern();
            stateCounter = (seedCounter + 41) % 128;
            return;
        }
        registerKeys();
        initPrefs();
    }

    public static void registerKeys() {
        final List<String> preferenceKeys = new ArrayList<String>();
        preferenceKeys.add(decodeString(293,'\000',3).intern());
        preferenceKeys.add(decodeString(296,'\u7aa8',4).intern());
        preferenceKeys.add(decodeString(51,'\000',5).intern());
        preferenceKeys.add(decodeString(300,'\ue579',4).intern());
        preferenceKeys.add(decodeString(308,'\000',9).intern());
        preferenceKeys.add(decodeString(394,'\u77b5',4).intern());
        preferenceKeys.add(decodeString(535,'\ud1f0',10).intern());
        preferenceKeys.add(decodeString(545,'\000',17).intern());
        SharedPrefs.removeAll(preferenceKeys);
        ConfigSyncThread.reset();
        stateCounter = (seedCounter + 75) % 128;
    }

}
