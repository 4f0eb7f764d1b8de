/*
 * Supplies the session's token code and a user agent string to PreactivationPasswordApi, so
 * callers pass only the password and, for a change, a token.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.password;

import ObmeVia.session.SessionDataRepository;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

public class PreactivationPasswordRepository {

    private final SessionDataRepository client;
    private final PreactivationPasswordApi api;
    /**
     * Its getUserAgent() value is sent as the application argument of both API calls.
     */
    private final UserAgentProvider tokenGenerator;

    public PreactivationPasswordRepository(SessionDataRepository sessionDataRepository) {
        this.client = sessionDataRepository;
        this.api = new PreactivationPasswordApi(sessionDataRepository);
        tokenGenerator = new DefaultUserAgentProvider();
    }

    public rx.Observable<Void> changePassword(String password, String token) {
        return api.changePassword(
                client.getTokenCode(),
                tokenGenerator.getUserAgent(),
                password,
                token
        );
    }



    /**
     * Delegates to validatePassword, so an operation code other than 0 arrives as a ServiceError
     * on the returned Observable.
     */
    public rx.Observable<Void> checkCurrentPassword(String password) {
        return api.validatePassword(
                client.getTokenCode(),
                tokenGenerator.getUserAgent(),
                password
        );
    }
}
