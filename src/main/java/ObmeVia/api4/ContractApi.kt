package ObmeVia.api4

import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.facevalidation.ValidaFotoRequest
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import rx.Observable

/**
 * Request contract for the license and contract screens; every call returns an rx.Observable stream of the
 * response model, and the request objects carry the inputs.
 */
interface ContractApi {

    fun fetchPresentationList(
        request: LicenseRequest
    ): Observable<LicenseSessionResponse>

    fun fetchPresentationData(
        request: ContractDetailRequest
    ): Observable<LicenseSessionResponse>

    fun fetchContracts(
        request: EmptyTORequest
    ): Observable<BaseResponse>


    fun searchContracts(
        request: ValidaFotoRequest
    ): Observable<BaseResponse>


}
