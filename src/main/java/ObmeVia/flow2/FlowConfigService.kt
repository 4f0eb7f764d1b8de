package ObmeVia.flow2

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.flow.FlowRequest
import ObmeVia.flow.FlowsRequest
import ObmeVia.flow.FlowsResponse
import ObmeVia.flow.GenericRequestBuilder
import ObmeVia.flow.OperationsResponse
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import rx.c

/**
 * Each endpoint is a POST under api/bdm/configuracion/flujo with the argument as body.
 */
interface FlowConfigService {
    @o("api/bdm/configuracion/flujo/consulta/orden")
    fun queryOrder(@a_2 flowRequest: FlowRequest): c<FlowsResponse>

    @o("api/bdm/configuracion/flujo/consulta/operacion")
    fun queryOperation(@a_2 flowRequest: GenericRequestBuilder): c<OperationsResponse>

    @o("api/bdm/configuracion/flujo/configurar")
    fun configureFlow(@a_2 flowsRequest: FlowsRequest): c<BaseResponse>

    /**
     * Reuses BaseApiBuilder's configured mBuilder, so session settings apply to all three
     * endpoints.
     */
    class ServiceBuilder(
        sessionDataRepository: SessionDataRepository
    ) : BaseApiBuilder<FlowConfigService>(sessionDataRepository) {
        override fun build(): FlowConfigService = mBuilder.build().create(FlowConfigService::class.java)
    }
}
