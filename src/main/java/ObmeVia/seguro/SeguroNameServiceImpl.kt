/*
 * Fetches the insurance catalog by sending the client status request to InsuranceService.getOffer,
 * with the user agent and session token code attached. Each instance builds its own
 * InsuranceService over a fresh SessionDataRepositoryImpl, the same wiring AccountService and
 * ClientDataServiceImpl use.
 */
package ObmeVia.seguro

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.insurance.InsuranceService
import ObmeVia.offers.ClientStatusRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.seguros.data.model.response.InsuranceCatalogResponse
import rx.Observable

class SeguroNameServiceImpl: SeguroNameService {

    private val appRepository: UserAgentProvider = DefaultUserAgentProvider()
    private val dataRepository: SessionDataRepository = SessionDataRepositoryImpl()

    private val service = InsuranceService.Builder(dataRepository).build()

    override fun getSeguroName(seguroNameRequest: ClientStatusRequest): Observable<InsuranceCatalogResponse> {
        return service
            .getOffer(seguroNameRequest
                .withAplicacion(appRepository.getUserAgent())
                .withTokenCode(dataRepository.tokenCode)
            )

    }
}
