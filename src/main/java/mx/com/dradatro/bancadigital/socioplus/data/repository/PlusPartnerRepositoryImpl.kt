/*
 * Implements the repository by building one request object per operation and passing it to the
 * remote service client. Every method follows the same order: create the typed request, stamp it
 * with the user agent as the application, add the session's token code, then return the service
 * call's Observable. The service client and the user agent provider are created once per
 * repository. The client is built from the same session repository that later supplies the token
 * code. Account opening is the only operation that adds data beyond its arguments: the latitude
 * and longitude read from ILocationObject when the request is built.
 */
package mx.com.dradatro.bancadigital.socioplus.data.repository

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.model6.BaseRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.socioplus4.SocioPlusService
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.socioplus.data.model.request.AmountTORequest
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.socioplus.data.model.request.CreateInvestmentTORequest
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import mx.com.dradatro.bancadigital.socioplus.data.model.response.AmountTOResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.response.EditFrequentTOResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.response.OperationStatusResponse
import rx.Observable

class PlusPartnerRepositoryImpl(private val sessionDataRepository: SessionDataRepository) : PlusPartnerRepository {
    /**
     * Built from the injected session repository, so the client and the token code read on each
     * request come from the same session source.
     */
    private val apiService: SocioPlusService = SocioPlusService.Builder(sessionDataRepository).build()
    private val userAgentProvider: UserAgentProvider = DefaultUserAgentProvider()

    private val locationRepository: CombinedLocationProvider by lazy {
        CombinedLocationProvider(
            BadApplication.getAppContext(),
            LocationCache()
        )
    }

    override fun fetchPartnerInfo(): Observable<OperationStatusResponse> {
        // The casts assume withAplicacion returns the same request class; if it returned another
        // type, a ClassCastException would be thrown here. The token code is read from the session
        // on each call, not cached.
        val request: BaseRequest<*> = (EmptyTORequest()
            .withAplicacion(
                userAgentProvider.userAgent
            ) as EmptyTORequest)
            .withTokenCode(sessionDataRepository.tokenCode)
        return apiService.validateOpening(request as EmptyTORequest)
    }

    override fun fetchPartnerStatus(): Observable<EditFrequentTOResponse> {
        val request: BaseRequest<*> = (EmptyTORequest()
            .withAplicacion(
                userAgentProvider.userAgent
            ) as EmptyTORequest)
            .withTokenCode(sessionDataRepository.tokenCode)
        return apiService.getRelationships(request as EmptyTORequest)
    }

    override fun quoteAmount(amount: String): Observable<AmountTOResponse> {
        val request: BaseRequest<*> = (AmountTORequest(amount)
            .withAplicacion(
                userAgentProvider.userAgent
            ) as AmountTORequest)
            .withTokenCode(sessionDataRepository.tokenCode)
        return apiService.calculateAmount(request as AmountTORequest)
    }

    override fun openAccount(
        token: String,
        alnovaAccount: String,
        fidAccount: String,
        initAmount: String,
        calculatedAmount: String,
        beneficiaries: List<Beneficiary>
    ): Observable<BaseResponse> {
        // The six caller-supplied fields are passed in order, followed by the coordinates that
        // ILocationObject holds at the moment this request is built.
        val request: BaseRequest<*> = (CreateInvestmentTORequest(
            token,
            alnovaAccount,
            fidAccount,
            initAmount,
            calculatedAmount,
            beneficiaries,
            ILocationObject.latitude,
            ILocationObject.longitude
        )
            .withAplicacion(
                userAgentProvider.userAgent
            ) as CreateInvestmentTORequest)
            .withTokenCode(sessionDataRepository.tokenCode)
        // The request variable is typed as BaseRequest<*>, so it is cast back to the concrete
        // class the service method expects.
        return apiService.openAccount(request as CreateInvestmentTORequest)
    }
}
