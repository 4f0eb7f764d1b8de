package ObmeVia.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import ObmeVia.crypto.AesStringCipher;
import mx.com.dradatro.bancadigital.application.BadApplication;
import rx.Observable;

/**
 * Keeps the credentials in one private preferences file, so every instance (the code creates a
 * new one wherever it needs one) sees the same values. The password is stored encrypted; each
 * read happens when the returned Observable is subscribed to, on the caller's scheduler, and
 * emits null when nothing was stored.
 */
public class AnalyticsHelperImpl implements AnalyticsHelper {

    private static final String PREFS_NAME = "user_credentials";
    private static final String KEY_NAME = "name";
    private static final String KEY_PASSWORD = "password";

    private SharedPreferences prefs() {
        return BadApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public Observable<String> getName() {
        return Observable.defer(() -> Observable.just(prefs().getString(KEY_NAME, null)));
    }

    @Override
    public void saveName(String name) {
        prefs().edit().putString(KEY_NAME, name).apply();
    }

    @Override
    public Observable<String> getPassword() {
        return Observable.defer(() -> {
            String stored = prefs().getString(KEY_PASSWORD, null);
            return Observable.just(stored == null ? null : AesStringCipher.decrypt(stored));
        });
    }

    @Override
    public void savePassword(String password) {
        prefs().edit().putString(KEY_PASSWORD, AesStringCipher.encrypt(password)).apply();
    }
}
