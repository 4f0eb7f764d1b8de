/*
 * Builds request entities stamped with the user agent and session token, sends them through
 * LifePlanService, and emits the server's response in a Flow. Nothing runs until the flow is
 * collected, so the service call and the token read happen at collection time, not when
 * evaluateArticle or getCalificaciones is called. Each collection triggers a new request.
 */
package mx.com.dradatro.bancadigital.lifeplan.data.repository

import ObmeVia.config.UserAgentProvider
import ObmeVia.lifeplan2.LifePlanService
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionArticuloEntity
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionesLPResponse
import mx.com.dradatro.bancadigital.lifeplan.data.entity.LifePlanEntity

class LifePlanRespositoryImpl(
    val apiService: LifePlanService,
    val sessionDataRp: SessionDataRepository,
    val applicationRp: UserAgentProvider
) : LifePlanRepository {
    override fun evaluateArticle(
        idArticle: String,
        rate: Double
    ): Flow<BaseResponse> {
        return flow {
            // The user agent and token are read inside the flow block, so a flow collected again
            // later uses the session token current at that moment rather than one captured
            // earlier.
            val request = CalificacionArticuloEntity(idArticle, rate).apply {
                aplicacion = applicationRp.getUserAgent()
                tokenCode = sessionDataRp.getTokenCode()
            }
            // Request failures are logged and then rethrown to the collector.
            try {
                val response = apiService.rateArticle(request)

                // On success the flow emits this single response and then completes.
                emit(response)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }

    /**
     * Same pattern as evaluateArticle: a failed call is logged and rethrown to the collector.
     */
    override fun getCalificaciones(): Flow<CalificacionesLPResponse> {
        return flow {
            // LifePlanEntity is built with no constructor arguments; only the app user agent and
            // token identify the request.
            val request = LifePlanEntity().apply {
                aplicacion = applicationRp.getUserAgent()
                tokenCode = sessionDataRp.getTokenCode()
            }
            // Request failures are logged and then rethrown to the collector.
            try {
                val response = apiService.getRatings(request)

                emit(response)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }
}
