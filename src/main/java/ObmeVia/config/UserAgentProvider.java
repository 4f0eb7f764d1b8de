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
}
