package ObmeVia.store;

import android.content.Context;
import android.content.SharedPreferences;

import mx.com.dradatro.bancadigital.application.BadApplication;

/**
 * Keeps the account number and token in one private preferences file, like AccountIdProviderImpl,
 * so every instance sees the same values.
 */
public class AccountStoreImpl implements AccountStore {

    private static final String PREFS_NAME = "account_store";
    private static final String KEY_ACCOUNT_NUMBER = "accountNumber";
    private static final String KEY_TOKEN = "token";

    private SharedPreferences prefs() {
        return BadApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setAccountNumber(String accountNumber) {
        prefs().edit().putString(KEY_ACCOUNT_NUMBER, accountNumber).apply();
    }

    @Override
    public String getAccountNumber() {
        return prefs().getString(KEY_ACCOUNT_NUMBER, null);
    }

    @Override
    public void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    @Override
    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }
}
