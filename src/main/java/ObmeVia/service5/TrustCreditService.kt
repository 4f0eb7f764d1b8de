/*
 * Declares the ten calls that TrustCreditServiceImpl implements: the same eight signatures as
 * TrustCreditSecondService plus fetchDetails and fetchSummary, which both return
 * LicenseSessionResponse. Each method turns one request model into an Observable of its response
 * and leaves subscription to the caller.
 */
package ObmeVia.service5

import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.license.ContractDetailRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.model8.ActivationRequest as OtpRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.personal.TokenData
import ObmeVia.request.DataRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.Observable

interface TrustCreditService {
    fun fetchRequest(benefValidateRequest: BenefValidateRequest): Observable<BenefValidateResponse>
    fun fetchInfo(deviceTokenRequest: DeviceTokenRequest): Observable<ZoomFolioResponse>
    /**
     * fetchDetails and fetchSummary have no counterpart in TrustCreditSecondService, so code typed
     * against that interface cannot reach them.
     */
    fun fetchDetails(contractDetailRequest: ContractDetailRequest): Observable<LicenseSessionResponse>
    fun fetchSummary(licenseRequest: LicenseRequest): Observable<LicenseSessionResponse>
    fun fetchAccount(otpRequest: OtpRequest): Observable<CodeRequest>
    fun fetchConsistency(blockUpdateRequest: BlockUpdateRequest): Observable<BaseResponse>
    fun fetchData(dataRequest: DataRequest): Observable<AccountInfo>
    fun fetchUser(activationRequest: ObmeVia.request7.ActivationRequest): Observable<TokenData>

    fun fetchDataTwo(dataRequest: DataRequest): Observable<AccountInfo>

    /**
     * Takes the same request type as fetchRequest; the implementation decides which backend check
     * each of the two reaches.
     */
    fun fetchRequestTwo(benefValidateRequest: BenefValidateRequest): Observable<BenefValidateResponse>


}
