package ObmeVia.account;

import ObmeVia.AuthTokenContracts.AuthResult;

/**
 * The account id of the signed-up client and the product token stored for it, which the services
 * send as the token or digital signature of an operation. Getters return null when nothing is
 * stored.
 */
public interface AccountIdProvider {

    String getAccountId();

    void setAccountId(String accountId);

    /**
     * Stores the product token.
     */
    void storeToken(String token);

    /**
     * Same value as getTokenProd.
     */
    String getToken();

    String getTokenProd();

    /**
     * The product token as an authentication result, or null when none is stored.
     */
    AuthResult getTokenProdObj();

    String getDeviceId();

    /** Same value as getAccountId. */
    default String getId() {
        return getAccountId();
    }
}
