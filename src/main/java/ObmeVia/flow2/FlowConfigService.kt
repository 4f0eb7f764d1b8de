/*
 * Retrofit service for flow configuration with two query calls and one configure call. Each call
 * posts its argument as the JSON body and returns an RxJava Observable of the parsed response. The
 * paths are relative, so they resolve against the base URL held by the builder.
 */
package ObmeVia.flow2

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.flow.FlowRequest
import ObmeVia.flow.FlowsRequest
import ObmeVia.flow.FlowsResponse
import ObmeVia.flow.GenericRequestBuilder
import ObmeVia.flow.OperationsResponse
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import rx.Observable

interface FlowConfigService {
    @POST("api/bdm/configuracion/flujo/consulta/orden")
    fun queryOrder(@Body flowRequest: FlowRequest): Observable<FlowsResponse>

    @POST("api/bdm/configuracion/flujo/consulta/operacion")
    fun queryOperation(@Body flowRequest: GenericRequestBuilder): Observable<OperationsResponse>

    @POST("api/bdm/configuracion/flujo/configurar")
    fun configureFlow(@Body flowsRequest: FlowsRequest): Observable<BaseResponse>

    class ServiceBuilder(
        sessionDataRepository: SessionDataRepository
    ) : BaseApiBuilder<FlowConfigService>(sessionDataRepository) {
        // Each build() call builds again from the inherited mBuilder and creates a fresh proxy for
        // this interface.
        override fun build(): FlowConfigService = mBuilder.build().create(FlowConfigService::class.java)
    }
}
