package mx.com.dradatro.bancadigital.inactivitylockoutuser.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionValidateResponse

interface UserBlockingRepository {
    /**
     * Validates the reply to a security question, delivering the answer as ApiResult values over
     * a flow.
     */
    suspend fun questionValidate(
        questionId: Int,
        reply: String,
    ): Flow<ApiResult<QuestionValidateResponse>>
}
