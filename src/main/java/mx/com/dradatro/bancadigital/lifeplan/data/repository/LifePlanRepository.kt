/*
 * Declares the data-layer calls for rating an article and fetching ratings, each returning the raw
 * server response as a Flow.
 */
package mx.com.dradatro.bancadigital.lifeplan.data.repository

import ObmeVia.model6.BaseResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionesLPResponse

interface LifePlanRepository {
    fun evaluateArticle(idArticle: String, rate: Double): Flow<BaseResponse>

    fun getCalificaciones(): Flow<CalificacionesLPResponse>
}
