/*
 * Declares one suspending call that takes a CustomerDomicile plus request fields and returns a
 * Flow of ApiResult wrapping CoexistenceResponse.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CoexistenceResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile

interface TorDomicileConvSource {

    /**
     * Only sucursal may be null; every other parameter is required.
     */
    suspend fun createConv(
        customerDomicile: CustomerDomicile, idSolicitud: String, asesor: String,
        idCanal: Int, idPais: Int, sucursal: String?, montoPreaprobado: Int,
        montoTotal: Int, plazo: Int, pagos: Int
    ): Flow<ApiResult<CoexistenceResponse>>

}
