package ObmeVia.api4

import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.facevalidation.ValidaFotoRequest
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import rx.c

/**
 * Request contract for the license and contract screens; every call returns an rx.c stream of the
 * response model, and the request objects carry the inputs.
 */
interface ContractApi {

    fun fetchPresentationList(
        request: LicenseRequest
    ): c<LicenseSessionResponse>

    fun fetchPresentationData(
        request: ContractDetailRequest
    ): c<LicenseSessionResponse>

    fun fetchContracts(
        request: EmptyTORequest
    ): c<BaseResponse>


    fun searchContracts(
        request: ValidaFotoRequest
    ): c<BaseResponse>


}
