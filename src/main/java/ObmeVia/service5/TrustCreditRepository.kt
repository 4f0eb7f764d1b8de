/*
 * Adapts two remote-call clients, built once per instance from the given SessionDataRepository, to
 * the TrustCreditSecondService contract. Each override forwards its request to one client method
 * and returns that client's Observable, so subscription, threading and error handling are left to
 * the caller. Every call except fetchRequestTwo goes to the CreditPalabraService client, and
 * fetchRequestTwo alone uses the BenefValidationService client. The calls share no state beyond
 * the two clients and need no particular order.
 */
package ObmeVia.service5

import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.model8.ActivationRequest as OtpRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.personal.TokenData
import ObmeVia.request.DataRequest
import ObmeVia.validation.BenefValidationService
import ObmeVia.validation.CreditPalabraService
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.Observable

class TrustCreditRepository(sessionDataRepository: SessionDataRepository) :
    TrustCreditSecondService {

    /**
     * Set in the field initializer, so both clients exist before any method runs. It is declared
     * nullable and var, but nothing in this class reassigns it, and each call dereferences it with
     * !!, which throws NullPointerException if it ever holds null.
     */
    private var trustCreditApiService: CreditPalabraService?
            = CreditPalabraService.CreditPalabraServiceBuilder(sessionDataRepository).build()


    private var trustCreditApiServiceTwo: BenefValidationService?
            = BenefValidationService.BenefValidationServiceBuilder(sessionDataRepository).build()

    /**
     * The map lambda returns its input, so subscribers receive exactly what sendSms emits; every
     * method below uses the same pass-through map.
     */
    override fun fetchData(request: DataRequest): Observable<AccountInfo> {
        return trustCreditApiService!!
            .sendSms(request)
            .map { result ->
                result
            }
    }

    override fun fetchAccount(request: OtpRequest): Observable<CodeRequest> {
        return trustCreditApiService!!
            .sendOtp(request)
            .map { result ->
                result
            }
    }

    override fun fetchRequest(request: BenefValidateRequest): Observable<BenefValidateResponse> {
        return trustCreditApiService!!
            .validateBenefit(request)
            .map { response ->
                response
            }
    }

    /**
     * The safe call yields null when the client is null, and the trailing !! turns that into a
     * NullPointerException, the same outcome as the plain !! in the other methods.
     */
    override fun fetchInfo(request: DeviceTokenRequest): Observable<ZoomFolioResponse> {
        return trustCreditApiService
            ?.getPhotos(request)!!
            .map { result ->
                result
            }
    }

    override fun fetchUser(request: ObmeVia.request7.ActivationRequest): Observable<TokenData> {
        return trustCreditApiService!!
            .activate(request)
            .map { response ->
                response
            }
    }

    override fun fetchConsistency(request: BlockUpdateRequest): Observable<BaseResponse> {
        return trustCreditApiService!!
            .validateLiveness(request)
            .map { result ->
                result
            }
    }

    /**
     * Takes the same request type as fetchRequest but goes to the second client's
     * validateBenefCreditPalabra instead of validateBenefit.
     */
    override fun fetchRequestTwo(request: BenefValidateRequest): Observable<BenefValidateResponse> {
        return trustCreditApiServiceTwo!!
            .validateBenefCreditPalabra(request)
            .map { response ->
                response
            }
    }

    /**
     * Shares fetchData's request and result types, yet calls disperse instead of sendSms.
     */
    override fun fetchDataTwo(request: DataRequest): Observable<AccountInfo> {
        return trustCreditApiService!!
            .disperse(request)
            .map { result ->
                result
            }
    }
}
