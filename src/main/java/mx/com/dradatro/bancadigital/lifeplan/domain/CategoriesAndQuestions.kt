/*
 * Domain contract that wraps the repository's responses in ApiResult, so callers receive Idle,
 * Success or Failure states as a Flow.
 */
package mx.com.dradatro.bancadigital.lifeplan.domain

import ObmeVia.model6.BaseResponse
import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionesLPResponse

interface CategoriesAndQuestions {
    suspend fun evaluateArticle(
        idArticle: String, rate: Double
    ): Flow<ApiResult<BaseResponse>>

    suspend fun getCalificaciones(): Flow<ApiResult<CalificacionesLPResponse>>
}
