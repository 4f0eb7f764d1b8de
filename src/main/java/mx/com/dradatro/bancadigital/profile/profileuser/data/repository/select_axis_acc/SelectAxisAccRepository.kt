/*
 * Builds the requests for two account operations and hands each to a ProfileAccountService,
 * returning the service's Observable unchanged. Both requests are stamped with the session token
 * code and the user-agent string read at call time, so they carry whatever the session holds when
 * the method runs. Neither method subscribes, so the caller owns subscription and threading.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.repository.select_axis_acc

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.profile.ProfileAccountService
import ObmeVia.account.AccountIdProviderImpl
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountModel
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountChangeRequest
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountsResponse
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.SelectedProductsData
import rx.Observable

class SelectAxisAccRepository {

    private val sessionDataRepository by lazy { SessionDataRepositoryImpl() }
    private val appRepo by lazy { DefaultUserAgentProvider() }
    private val tokenDataRepository by lazy { AccountIdProviderImpl() }

    /**
     * This eager initializer reads the lazy sessionDataRepository, so the session repository is
     * created when this class is constructed, not on first use.
     */
    private val profileAccountService = ProfileAccountService.ProfileAccountServiceBuilder(sessionDataRepository).build()

    fun selectAxisAccounts(accounts: List<AccountModel>): Observable<AccountsResponse> {
        val request = AccountListResponse().apply {
            withTokenCode(sessionDataRepository.getTokenCode())
            withAplicacion(appRepo.getUserAgent())
            // The list is set as given, with no filtering or validation here.
            this.accounts = accounts
        }
        return profileAccountService.filterAccounts(request)
    }

    fun fetchAxisAccount(axisAcc: String): Observable<SelectedProductsData> {
        val request = AccountChangeRequest().apply {
            withTokenCode(sessionDataRepository.getTokenCode())
            withAplicacion(appRepo.getUserAgent())
            // Only these three fields go through AesBase64Cipher.encryptClean; the token code and
            // application above are sent as read.
            phoneNumber = AesBase64Cipher.encryptClean(Utils.getUserPhone())
            newAccountNumber = AesBase64Cipher.encryptClean(axisAcc)
            // The signature comes from the account-id provider's getTokenProd, not from the
            // session token code used above.
            digitalSignature = AesBase64Cipher.encryptClean(tokenDataRepository.getTokenProd())
        }
        return profileAccountService.changeMainAccount(request)
    }
}
