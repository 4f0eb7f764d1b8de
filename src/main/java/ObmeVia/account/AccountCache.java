package ObmeVia.account;

import ObmeVia.model6.BaseResponse;

/**
 * A reply about the user's account as the account sources keep it (CachedAccountDataSource stores
 * it by request key): the operation code, description and folio of the base response, which is
 * all its readers check.
 */
public class AccountCache extends BaseResponse {
}
