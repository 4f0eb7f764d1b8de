/*
 * Implements ContractApi on top of an injected SecurityApi. Before sending, it stamps every
 * outgoing request with the application value from UserAgentProvider and the session's token code.
 * Three methods chain with-setters, casting the result of withAplicacion back to the concrete
 * request type so that withTokenCode can follow. searchContracts sets both values with setters
 * instead. Each method returns the SecurityApi Observable directly.
 */
package ObmeVia.repository8

import ObmeVia.api4.ContractApi
import ObmeVia.config.UserAgentProvider
import ObmeVia.facevalidation.ValidaFotoRequest
import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.lr.SecurityApi
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import rx.Observable

class DefaultRequestRepository(private val apiService: SecurityApi, private val sessionDataRp: SessionDataRepository,
                               private val applicationRp: UserAgentProvider) : ContractApi {

    override fun fetchPresentationData(request: ContractDetailRequest): Observable<LicenseSessionResponse> {
        // The cast throws ClassCastException if withAplicacion returns an object of a different
        // type.
        return apiService.getSessionToken((request.withAplicacion(applicationRp.app) as ContractDetailRequest).withTokenCode(sessionDataRp.tokenCode))
    }

    override fun fetchContracts(request: EmptyTORequest): Observable<BaseResponse> {
        return apiService.queryBlock((request.withAplicacion(applicationRp.app) as EmptyTORequest).withTokenCode(sessionDataRp.tokenCode))
    }

    override fun fetchPresentationList(request: LicenseRequest): Observable<LicenseSessionResponse> {
        return apiService.getZoomLicense((request.withAplicacion(applicationRp.app) as LicenseRequest).withTokenCode(sessionDataRp.tokenCode))
    }

    /**
     * The setters change the caller's request object, so that same instance still carries the
     * application and token after the call returns.
     */
    override fun searchContracts(request: ValidaFotoRequest): Observable<BaseResponse> {
        request.setApplication(applicationRp.app)
        request.setTokenCode(sessionDataRp.tokenCode)
        return apiService.authenticatePhoto(request)
    }
}
