package ObmeVia.lifeplan2

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionArticuloEntity
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionesLPResponse
import mx.com.dradatro.bancadigital.lifeplan.data.entity.LifePlanEntity

/**
 * Retrofit-style endpoints; both calls are suspend and must run from a coroutine.
 */
interface LifePlanService {
    /**
     * @param entity Entidad LifePlanEntity
     * @return [CalificacionesLPResponse]
     */
    @o("api/bdm/lifeplan/consultar/calificaciones/articulos")
    suspend fun getRatings(@a_2 entity: LifePlanEntity): CalificacionesLPResponse

    /**
     * @param calificacion Entidad CalificacionArticuloEntity
     * @return [BaseResponse]
     */
    @o("api/bdm/lifeplan/calificar/articulo")
    suspend fun rateArticle(@a_2 calificacion: CalificacionArticuloEntity): BaseResponse

    /**
     * Builds the service from the shared base builder, which takes the session data repository.
     */
    class LifePlanServiceBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<LifePlanService>(sessionDataRepository) {
        override fun build(): LifePlanService {
            return mBuilder.e().b(LifePlanService::class.java)
        }
    }
}
