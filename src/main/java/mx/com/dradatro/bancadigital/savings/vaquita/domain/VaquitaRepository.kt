/*
 * Defines the data contract for vaquita operations. Search, register, update, delete and deposit
 * each return a Flow of ApiResult, while account products and CoDi processing results are
 * delivered through suspend calls that report via callbacks instead of return values.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.domain

import ObmeVia.model6.BaseResponse
import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaAltaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaBusquedaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaState
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

interface VaquitaRepository {
    suspend fun searchVaquita(query: String): Flow<ApiResult<VaquitaBusquedaResponse>>
    /**
     * The callback receives the product list plus the CoDi account (blank when there is none); callers must
     * handle both together.
     */
    suspend fun fetchAccountProducts(onResult: (List<AccountProduct>, String) -> Unit)
    /**
     * Unlike registerVaquita, which yields a VaquitaAltaResponse, update, delete and deposit
     * return only a generic BaseResponse.
     */
    suspend fun updateVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>>
    suspend fun deleteVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>>
    /**
     * The results arrive only through onResult, because the function itself returns nothing.
     */
    suspend fun processCodiResults(onResult: (List<CoDiProcessingResultModel>) -> Unit)
    suspend fun registerVaquita(vaquita: VaquitaState): Flow<ApiResult<VaquitaAltaResponse>>
    suspend fun depositVaquita(vaquita: VaquitaState): Flow<ApiResult<BaseResponse>>
}
