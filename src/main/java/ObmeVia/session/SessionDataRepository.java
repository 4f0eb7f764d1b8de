package ObmeVia.session;

/**
 * The session values the services need: the token sent in each request body (tokenCode; the
 * interceptors store the one each response brings), the session cookie, the login hash and the
 * device id. Getters return null when nothing is stored.
 */
public interface SessionDataRepository {

    String getTokenCode();

    void setTokenCode(String tokenCode);

    /**
     * Same value as getTokenCode.
     */
    String getToken();

    void setToken(String token);

    /**
     * Stores a token returned by a service, as setTokenCode does.
     */
    void saveToken(String token);

    String getSessionCookie();

    void setSessionCookie(String sessionCookie);

    /**
     * The server's session id: ApiInterceptor stores it as the session cookie.
     */
    default String getSessionId() {
        return getSessionCookie();
    }

    /**
     * Same value as getTokenCode: the session token requests send as tokenCode.
     */
    String getSessionToken();

    void setSessionToken(String sessionToken);

    /**
     * Hash the login sends with the credentials; null clears it.
     */
    String getSessionData();

    void setSessionData(String sessionData);

    String getDeviceId();

    /**
     * The hash that activation requests carry (infoHashActivation): the device id, as the other
     * activation requests of the tree send it.
     */
    default String getInfoHash() {
        return getDeviceId();
    }
}
