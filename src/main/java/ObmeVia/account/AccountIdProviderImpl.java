package ObmeVia.account;

import android.content.Context;
import android.content.SharedPreferences;

import ObmeVia.AuthTokenContracts.AuthResult;
import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;

/**
 * Keeps the account id and the product token in one private preferences file, so every instance
 * (the code creates a new one wherever it needs one) sees the same values.
 */
public class AccountIdProviderImpl implements AccountIdProvider {

    private static final String PREFS_NAME = "account_id";
    private static final String KEY_ACCOUNT_ID = "accountId";
    private static final String KEY_TOKEN_PROD = "tokenProd";

    private SharedPreferences prefs() {
        return BadApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getAccountId() {
        return prefs().getString(KEY_ACCOUNT_ID, null);
    }

    @Override
    public void setAccountId(String accountId) {
        prefs().edit().putString(KEY_ACCOUNT_ID, accountId).apply();
    }

    @Override
    public void storeToken(String token) {
        prefs().edit().putString(KEY_TOKEN_PROD, token).apply();
    }

    @Override
    public String getToken() {
        return getTokenProd();
    }

    @Override
    public String getTokenProd() {
        return prefs().getString(KEY_TOKEN_PROD, null);
    }

    @Override
    public AuthResult getTokenProdObj() {
        String token = getTokenProd();
        return token == null ? null : new AuthResult(token);
    }

    /**
     * The Android id of the device.
     */
    @Override
    public String getDeviceId() {
        return DeviceInfo.getAndroidId();
    }
}
