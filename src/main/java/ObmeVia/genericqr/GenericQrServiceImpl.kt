/*
 * Implements GenericQrService by delegating each fetch to a GenericQrRepository that the instance
 * builds for itself from a DefaultUserAgentProvider and a SessionDataRepositoryImpl, so no
 * dependencies are injected.
 */
package ObmeVia.genericqr

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.genericqr2.GenericQrService as GenericQrDataSource
import ObmeVia.genericqr2.GenericQrRepository
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl

import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.ComercioRequest
import mx.com.dradatro.bancadigital.payments.presentation.supermarketgenericqr.data.model.GenericQrResponse

import rx.Observable

class GenericQrServiceImpl : GenericQrService {

    private var remoteSource: UserAgentProvider = DefaultUserAgentProvider()
    private val sessionData: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * GenericQrDataSource is the aliased ObmeVia.genericqr2.GenericQrService, a different
     * interface with the same simple name; this initializer reads remoteSource and sessionData, so
     * it must stay below them.
     */
    private val repository: GenericQrDataSource = GenericQrRepository(remoteSource, sessionData)

    override fun fetchGenericQr(request: ComercioRequest): Observable<GenericQrResponse> {
        // Hands back the repository's Observable as it is, adding no operators.
        return repository.fetchGenericQr(request)
    }
}
