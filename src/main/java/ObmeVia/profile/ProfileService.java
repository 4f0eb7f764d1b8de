package ObmeVia.profile;

/**
 * The profile's service the account screen (presenter15.AccountPresenter) holds; the screen calls
 * none of its operations.
 */
public interface ProfileService {
}
