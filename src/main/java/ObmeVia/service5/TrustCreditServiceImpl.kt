/*
 * Implements TrustCreditService by delegating each call directly to one of two clients built from
 * the same SessionDataRepository at construction. A ConaviService serves nine methods, and a
 * BenefValidationService serves fetchRequest alone. Each method returns the client's Observable
 * unchanged and adds no mapping, so subscribers see emissions and errors exactly as the client
 * produces them. Unlike in TrustCreditRepository, both fields are non-null types, so the calls
 * need no null checks or !!.
 */
package ObmeVia.service5

import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.license.ContractDetailRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.model8.ActivationRequest as OtpRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.personal.TokenData
import ObmeVia.request.DataRequest
import ObmeVia.validation.BenefValidationService
import ObmeVia.validation.ConaviService
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.Observable

class TrustCreditServiceImpl(sessionData: SessionDataRepository) : TrustCreditService {

    private var trustCreditApiService: ConaviService
            = ConaviService.ConaviServiceBuilder(sessionData).build()

    private var trustCreditApiServiceTwo: BenefValidationService
            = BenefValidationService.BenefValidationServiceBuilder(sessionData).build()


    /**
     * Goes to the second client's validateBenefConavi, whereas fetchRequestTwo below sends the
     * same request type to ConaviService.validateBenefit.
     */
    override fun fetchRequest(request: BenefValidateRequest): Observable<BenefValidateResponse> {
        return  trustCreditApiServiceTwo.validateBenefConavi(request)
    }

    override fun fetchInfo(request: DeviceTokenRequest): Observable<ZoomFolioResponse> {
        return trustCreditApiService.getPhotos(
            request
        )
    }

    /**
     * fetchDetails and fetchSummary both yield LicenseSessionResponse, from getSessionToken and
     * getLicense respectively.
     */
    override fun fetchDetails(request: ContractDetailRequest): Observable<LicenseSessionResponse> {
        return trustCreditApiService.getSessionToken(request)
    }

    override fun fetchSummary(request: LicenseRequest): Observable<LicenseSessionResponse> {
        return trustCreditApiService.getLicense(request)
    }

    override fun fetchAccount(request: OtpRequest): Observable<CodeRequest> {
        return trustCreditApiService.sendOtp(request)
    }

    override fun fetchConsistency(request: BlockUpdateRequest): Observable<BaseResponse> {
        return trustCreditApiService.validateLiveness(request)
    }

    override fun fetchData(request: DataRequest): Observable<AccountInfo> {
        return trustCreditApiService.sendSms(request)
    }

    override fun fetchUser(request: ObmeVia.request7.ActivationRequest): Observable<TokenData> {
        return trustCreditApiService.activate(request)
    }

    /**
     * Same request and result types as fetchData, but this calls disperse rather than sendSms.
     */
    override fun fetchDataTwo(request: DataRequest): Observable<AccountInfo> {
        return trustCreditApiService.disperse(request)
    }

    override fun fetchRequestTwo(request: BenefValidateRequest): Observable<BenefValidateResponse> {
        return trustCreditApiService.validateBenefit(request)
    }

}
