/*
 * Fulfils DontGoStoreRepository by handing each request straight to DontGoStoreApiService and
 * returning the service's Observable unchanged, with no mapping, caching or error handling. The
 * service is built from a SessionDataRepository in the secondary constructor. With the no-argument
 * constructor, api must be assigned before any call. Each override reaches the endpoint named by
 * the interface's matching default method, so both name sets land on the same service call.
 */
package ObmeVia.dontgostore2

import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.smssend.SMSSendRequest as OtpCodeRequest

import mx.com.dradatro.bancadigital.dontgostore.data.service.DontGoStoreApiService
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.AddressRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.BiometricRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DeviceRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ElectionRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.EnrollmentRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ClientAliasResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.IdentityScanResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse

import rx.Observable

class DontGoStoreRepositoryImpl() : DontGoStoreRepository {

    /**
     * Because this is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException, which is what any override does on an instance made
     * with the bare constructor. It is a public var, so it can also be reassigned after
     * construction.
     */
    lateinit var api: DontGoStoreApiService

    /**
     * Runs the empty primary constructor first, then builds the service through its Builder from
     * the given session repository.
     */
    constructor(sessionDataRepository: SessionDataRepository) : this() {
        api = DontGoStoreApiService.Builder(sessionDataRepository).build()
    }

    override fun searchProducts(request: BiometricRequest): Observable<BaseResponse> {
        return api.validateLiveness(request)
    }

    override fun fetchProductDetail(request: OtpCodeRequest): Observable<CodeRequest> {
        return api.sendOtpCode(request)
    }

    override fun fetchStoreAddresses(request: mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ActivationRequest): Observable<IdentityScanResponse> {
        return api.fetchIneFolioData(request)
    }

    /**
     * Both this and fetchPromotions take an ElectionRequest but call different endpoints with
     * different response types.
     */
    override fun fetchCardStatus(request: ElectionRequest): Observable<LicenseSessionResponse> {
        return api.fetchIneZoomLicense(request)
    }

    override fun fetchPromotions(request: ElectionRequest): Observable<ClientAliasResponse> {
        return api.fetchFolioStatus(request)
    }

    override fun submitOrder(request: DeviceRequest): Observable<LicenseSessionResponse> {
        return api.fetchIneSessionToken(request)
    }

    override fun cancelOrder(request: ContractDetailRequest): Observable<LicenseSessionResponse> {
        return api.fetchSessionToken(request)
    }

    override fun fetchBalance(request: AddressRequest): Observable<ClientAliasResponse> {
        return api.registerExistingClient(request)
    }

    override fun fetchReceipt(request: EnrollmentRequest): Observable<ZoomFolioResponse> {
        return api.generateFolio(request)
    }

    override fun validateCode(request: LicenseRequest): Observable<LicenseSessionResponse> {
        return api.fetchZoomLicense(request)
    }

}
