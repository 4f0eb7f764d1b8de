/*
 * Declares a suspending fetch that takes a nullable id and a Long timeout and returns
 * PostalCodeResponse results.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.domain

import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow

interface TorStatusSource {

    suspend fun fetchStatus(id: String?, timeout: Long): Flow<ApiResult<PostalCodeResponse>>

}
