/*
 * Retrofit contract for two life-plan calls: fetching article ratings and posting the rating of
 * one article. Each call sends its argument as the JSON body of a POST. Being suspend functions,
 * they return the parsed body directly and throw when the request fails. The nested builder turns
 * the contract into a usable client.
 */
package ObmeVia.lifeplan2

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionArticuloEntity
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionesLPResponse
import mx.com.dradatro.bancadigital.lifeplan.data.entity.LifePlanEntity

interface LifePlanService {
    /**
     * @param entity Entidad LifePlanEntity
     * @return [CalificacionesLPResponse]
     */
    @POST("api/bdm/lifeplan/consultar/calificaciones/articulos")
    suspend fun getRatings(@Body entity: LifePlanEntity): CalificacionesLPResponse

    /**
     * @param calificacion Entidad CalificacionArticuloEntity
     * @return [BaseResponse]
     */
    @POST("api/bdm/lifeplan/calificar/articulo")
    suspend fun rateArticle(@Body calificacion: CalificacionArticuloEntity): BaseResponse

    class LifePlanServiceBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<LifePlanService>(sessionDataRepository) {
        override fun build(): LifePlanService {
            // Builds from the builder kept by BaseApiBuilder, then asks the result for an
            // implementation of the annotated methods above.
            return mBuilder.build().create(LifePlanService::class.java)
        }
    }
}
