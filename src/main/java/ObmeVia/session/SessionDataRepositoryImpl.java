package ObmeVia.session;

import android.content.Context;
import android.content.SharedPreferences;

import mx.com.dradatro.bancadigital.common.util.DeviceInfo;
import mx.com.dradatro.bancadigital.application.BadApplication;

/**
 * Keeps the session values in one private preferences file, so every instance (the code creates
 * a new one wherever it needs one) sees the same session.
 */
public class SessionDataRepositoryImpl implements SessionDataRepository {

    private static final String PREFS_NAME = "session_data";
    private static final String KEY_TOKEN_CODE = "tokenCode";
    private static final String KEY_SESSION_COOKIE = "sessionCookie";
    private static final String KEY_SESSION_DATA = "sessionData";

    private SharedPreferences prefs() {
        return BadApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String read(String key) {
        return prefs().getString(key, null);
    }

    private void write(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    @Override
    public String getTokenCode() {
        return read(KEY_TOKEN_CODE);
    }

    @Override
    public void setTokenCode(String tokenCode) {
        write(KEY_TOKEN_CODE, tokenCode);
    }

    @Override
    public String getToken() {
        return getTokenCode();
    }

    @Override
    public void setToken(String token) {
        setTokenCode(token);
    }

    @Override
    public void saveToken(String token) {
        setTokenCode(token);
    }

    @Override
    public String getSessionCookie() {
        return read(KEY_SESSION_COOKIE);
    }

    @Override
    public void setSessionCookie(String sessionCookie) {
        write(KEY_SESSION_COOKIE, sessionCookie);
    }

    @Override
    public String getSessionToken() {
        return getTokenCode();
    }

    @Override
    public void setSessionToken(String sessionToken) {
        setTokenCode(sessionToken);
    }

    @Override
    public String getSessionData() {
        return read(KEY_SESSION_DATA);
    }

    @Override
    public void setSessionData(String sessionData) {
        write(KEY_SESSION_DATA, sessionData);
    }

    /**
     * The Android id of the device.
     */
    @Override
    public String getDeviceId() {
        return DeviceInfo.getAndroidId();
    }
}
