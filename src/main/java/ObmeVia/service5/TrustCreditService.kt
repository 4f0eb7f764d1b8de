package ObmeVia.service5

import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model.ContractDetailRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.model.LicenseRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.model8.OtpRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.personal.TokenData
import ObmeVia.data.DataRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.c

/**
 * Each call returns an rx c stream; nothing is sent until the caller subscribes, and any request
 * or parsing failure arrives through that stream.
 */
interface TrustCreditService {
    fun fetchRequest(benefValidateRequest: BenefValidateRequest): c<BenefValidateResponse>
    fun fetchInfo(deviceTokenRequest: DeviceTokenRequest): c<ZoomFolioResponse>
    fun fetchDetails(contractDetailRequest: ContractDetailRequest): c<LicenseSessionResponse>
    fun fetchSummary(licenseRequest: LicenseRequest): c<LicenseSessionResponse>
    fun fetchAccount(otpRequest: OtpRequest): c<CodeRequest>
    fun fetchConsistency(blockUpdateRequest: BlockUpdateRequest): c<BaseResponse>
    fun fetchData(dataRequest: DataRequest): c<AccountInfo>
    fun fetchUser(activationRequest: ObmeVia.model.ActivationRequest): c<TokenData>

    /**
     * Takes the same request type as fetchData but may reach a different endpoint, so the two are
     * not interchangeable.
     */
    fun fetchDataTwo(dataRequest: DataRequest): c<AccountInfo>

    /**
     * Same request and response types as fetchRequest; implementations route the two calls to
     * different backends.
     */
    fun fetchRequestTwo(benefValidateRequest: BenefValidateRequest): c<BenefValidateResponse>


}
