package mx.com.dradatro.bancadigital.savings.vaquita.domain

import ObmeVia.model6.BaseResponse
import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaAltaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaBusquedaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaState
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * The vaquita operations under the service's names (busqueda, alta, abono, retiro, eliminar),
 * which the use case implements; the view model reaches them through [VaquitaRepository]'s names.
 */
interface VaquitaInteractor : VaquitaRepository {
    suspend fun buscarVaquitas(tipoVaquita: String): Flow<ApiResult<VaquitaBusquedaResponse>>
    suspend fun getAccounts(callback: (List<AccountProduct>, String) -> Unit)
    suspend fun retiroVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>>
    suspend fun eliminarVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>>
    suspend fun loadQr(callback: (List<CoDiProcessingResultModel>) -> Unit)
    suspend fun altaVaquita(vaquita: VaquitaState): Flow<ApiResult<VaquitaAltaResponse>>
    suspend fun abonoVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>>

    override suspend fun searchVaquita(query: String): Flow<ApiResult<VaquitaBusquedaResponse>> =
        buscarVaquitas(query)

    override suspend fun fetchAccountProducts(onResult: (List<AccountProduct>, String) -> Unit) =
        getAccounts(onResult)

    /** The withdrawal (retiro). */
    override suspend fun updateVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>> =
        retiroVaquita(vaquita)

    override suspend fun deleteVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>> =
        eliminarVaquita(vaquita)

    override suspend fun processCodiResults(onResult: (List<CoDiProcessingResultModel>) -> Unit) =
        loadQr(onResult)

    override suspend fun registerVaquita(vaquita: VaquitaState): Flow<ApiResult<VaquitaAltaResponse>> =
        altaVaquita(vaquita)

    /** The deposit (abono). */
    override suspend fun depositVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>> =
        abonoVaquita(vaquita)
}
