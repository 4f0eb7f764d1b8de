/*
 * Defines a lookup that takes an identifier and returns a FolioAndQuestionResponse as a flow of
 * ApiResult values.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.FolioAndQuestionResponse

interface LockoutRepository {
    suspend fun folioAndQuestion(identified: String): Flow<ApiResult<FolioAndQuestionResponse>>
}
