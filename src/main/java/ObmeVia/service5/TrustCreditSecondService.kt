package ObmeVia.service5

import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import ObmeVia.model8.OtpRequest
import ObmeVia.personal.AccountInfo
import ObmeVia.personal.TokenData
import ObmeVia.data.DataRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.c

/**
 * Same calls as TrustCreditService minus fetchDetails and fetchSummary, so one implementation
 * cannot stand in for the other without those two.
 */
interface TrustCreditSecondService {
    fun fetchData(dataRequest: DataRequest): c<AccountInfo>
    fun fetchAccount(otpRequest: OtpRequest): c<CodeRequest>
    fun fetchRequest(benefValidateRequest: BenefValidateRequest): c<BenefValidateResponse>
    fun fetchInfo(zoomLivelyDetail: DeviceTokenRequest): c<ZoomFolioResponse>
    fun fetchUser(activationRequest: ObmeVia.model.ActivationRequest): c<TokenData>
    fun fetchConsistency(blockUpdateRequest: BlockUpdateRequest): c<BaseResponse>

    /**
     * Kept apart from fetchRequest because the implementation sends it to a different client.
     */
    fun fetchRequestTwo(benefValidateRequest: BenefValidateRequest): c<BenefValidateResponse>

    fun fetchDataTwo(dataRequest: DataRequest): c<AccountInfo>
}
