package ObmeVia.provider;

import ObmeVia.account.AccountIdProviderImpl;

/**
 * IdProvider over the stored account id (AccountIdProviderImpl's preferences).
 */
public class IdProviderImpl extends AccountIdProviderImpl implements IdProvider {

    @Override
    public String getId() {
        return getAccountId();
    }
}
