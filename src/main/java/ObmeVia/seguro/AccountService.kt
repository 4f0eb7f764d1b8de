/*
 * Requests an account issuance through InsuranceService.generateIssuance, first attaching the user
 * agent and the session token code to the request, and returns the resulting Observable unchanged.
 */
package ObmeVia.seguro

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.insurance.InsuranceService
import ObmeVia.offers.DataAccountRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.offers.DataAccountResponse as AccountResponse
import rx.Observable

class AccountService {
    private val appRepository: UserAgentProvider = DefaultUserAgentProvider()
    private val dataRepository: SessionDataRepository = SessionDataRepositoryImpl()

    /**
     * Each AccountService builds its own InsuranceService over its own SessionDataRepositoryImpl,
     * which also supplies the token code sent with every request.
     */
    private val service = InsuranceService.Builder(dataRepository)
        .build()

    fun getAccount(dataAcountRequest: DataAccountRequest): Observable<AccountResponse> {
        return service
            .generateIssuance(dataAcountRequest
                .withAplicacion(appRepository.getUserAgent())
                .withTokenCode(dataRepository.tokenCode)
            )
    }
}
