package mx.com.dradatro.bancadigital.savings.vaquita.data.repository

import ObmeVia.model6.BaseResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaAltaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaBusquedaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaState

/**
 * Each operation returns a cold flow that emits at most one response per collection and throws
 * the error when the request fails.
 */
interface VaquitaRepository {
    fun retiroVaquita(vaquita: VaquitaState): Flow<BaseResponse>
    fun abonoVaquita(vaquita: VaquitaState): Flow<BaseResponse>
    fun busquedaVaquitas(tipoVaquita: String): Flow<VaquitaBusquedaResponse>
    fun deleteVaquita(vaquita: VaquitaState): Flow<BaseResponse>
    fun altaVaquita(vaquita: VaquitaState): Flow<VaquitaAltaResponse>
}
