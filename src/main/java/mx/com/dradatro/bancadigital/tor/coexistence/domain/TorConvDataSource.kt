/*
 * Declares a source with two suspending calls, each returning a Flow of ApiResult, one wrapping
 * CreateTorConvResponse and one wrapping AddressTorResponse.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.AddressTorResponse
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CreateTorConvResponse

interface TorConvDataSource {

    suspend fun getCreateConv(): Flow<ApiResult<CreateTorConvResponse>>

    suspend
    fun getConvInfo(): Flow<ApiResult<AddressTorResponse>>

}
