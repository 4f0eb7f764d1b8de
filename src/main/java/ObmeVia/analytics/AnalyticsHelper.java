package ObmeVia.analytics;

import rx.Observable;

/**
 * The user's stored credentials: the user name (the phone number) and the password (hotword)
 * kept on the device after a successful login or sign-up.
 */
public interface AnalyticsHelper {

    Observable<String> getName();

    void saveName(String name);

    Observable<String> getPassword();

    void savePassword(String password);
}
