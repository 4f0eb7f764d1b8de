package ObmeVia.token

import ObmeVia.account.AccountIdProvider
import ObmeVia.account.AccountIdProviderImpl

/**
 * Read side of the stored session ids the cash-out code screens put into their codes: the
 * account id and the product token, both as AccountIdProviderImpl keeps them.
 */
class TokenDataRepository(private val provider: AccountIdProvider = AccountIdProviderImpl()) {

    /** The product token with the account it was issued for. */
    class TokenProd(val token: String?, val accountId: String)

    /** The stored account id; empty when none was stored yet. */
    val accountId: String
        get() = provider.accountId.orEmpty()

    val tokenProd: String?
        get() = provider.tokenProd

    /** The product token; it belongs to the session's (only) stored account id. */
    val tokenProdObj: TokenProd
        get() = TokenProd(provider.tokenProd, accountId)
}
