package ObmeVia.softtoken;

import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.account.AccountIdProviderImpl;
import ObmeVia.interactor.ConfirmNipInteractor;

/**
 * The account's soft token, read where a screen authenticates without showing the token dialog.
 */
public class TokenGenerator {

    private final ConfirmNipInteractor interactor = new ConfirmNipInteractor(new AccountIdProviderImpl());

    /**
     * The current code of the stored soft token and the seconds already elapsed in its step, as
     * ConfirmNipInteractor.fetchToken gives them. Blocks for that read, and throws when no seed
     * has been stored.
     */
    public AuthResult generate() {
        return interactor.fetchToken().toBlocking().first();
    }
}
