package ObmeVia.request;

/**
 * The session's token sender the account screen holds; the screen calls none of its operations.
 */
public interface TokenService {
}
