package ObmeVia.repository;

/**
 * Access to the stored session fields; getters may return null when nothing has been stored.
 */
public interface SessionStore {
    void clear();

    String getAccessToken();

    String getDeviceId();

    String getPhoneNumber();

    String getRefreshToken();

    String getUserId();

    String getUserName();

    /**
     * The client number the sign-up screens put into the customer profile; the session keeps it
     * as the user id.
     */
    default String getClientNumber() {
        return getUserId();
    }

    void setAccessToken(String value);

    void setRefreshToken(String value);
}
