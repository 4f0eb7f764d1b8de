/*
 * Declares the eight request-to-Observable calls that TrustCreditRepository implements; each takes
 * one request model and returns an Observable of one response model, so callers must subscribe to
 * get the result.
 */
package ObmeVia.service5

import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.model8.ActivationRequest as OtpRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.personal.TokenData
import ObmeVia.request.DataRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.Observable

interface TrustCreditSecondService {
    fun fetchData(dataRequest: DataRequest): Observable<AccountInfo>
    /**
     * OtpRequest is an import alias for model8.ActivationRequest, a different type from the
     * request7.ActivationRequest that fetchUser takes.
     */
    fun fetchAccount(otpRequest: OtpRequest): Observable<CodeRequest>
    fun fetchRequest(benefValidateRequest: BenefValidateRequest): Observable<BenefValidateResponse>
    fun fetchInfo(zoomLivelyDetail: DeviceTokenRequest): Observable<ZoomFolioResponse>
    fun fetchUser(activationRequest: ObmeVia.request7.ActivationRequest): Observable<TokenData>
    fun fetchConsistency(blockUpdateRequest: BlockUpdateRequest): Observable<BaseResponse>

    fun fetchRequestTwo(benefValidateRequest: BenefValidateRequest): Observable<BenefValidateResponse>

    fun fetchDataTwo(dataRequest: DataRequest): Observable<AccountInfo>
}
