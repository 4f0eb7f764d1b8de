/*
 * Declares one suspending lookup by String id that returns a Flow of ApiResult wrapping
 * AdviserInfoResponse.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.domain

import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow

interface TorRemoteConvSource {

    suspend fun fetchRemoteConv(id: String): Flow<ApiResult<AdviserInfoResponse>>

}
