package ObmeVia.config;

/**
 * Supplies the User-Agent string sent with requests.
 */
public interface UserAgentProvider {
    String getUserAgent();
}
