package ObmeVia.config;

/**
 * Supplies the User-Agent string sent with requests.
 */
public interface UserAgentProvider {
    String getUserAgent();

    /** The application id the requests carry (their "aplicacion" field): the user agent. */
    default String getApp() {
        return getUserAgent();
    }

    /** Same as {@link #getApp()}, under the names the CoDi use cases read. */
    default String getApplication() {
        return getUserAgent();
    }

    /** Same as {@link #getApp()}. */
    default String getAppId() {
        return getUserAgent();
    }

    /** Same as {@link #getApp()}. */
    default String getApplicationName() {
        return getUserAgent();
    }

    /** Same as {@link #getApp()}. */
    default String getAppName() {
        return getUserAgent();
    }
}
