package mx.com.dradatro.bancadigital.inactivitylockoutuser.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionValidateResponse

interface UserBlockingRepository {
    /**
     * Queries blocking info by last digits and folio, delivering the answer as ApiResult values
     * over a flow.
     */
    suspend fun getBlockingInfo(
        lastDigits: Int,
        folio: String,
    ): Flow<ApiResult<QuestionValidateResponse>>
}
