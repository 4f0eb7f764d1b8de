/*
 * Thin facade over AccessButtonRepository for flow data. Each method forwards its arguments
 * unchanged and returns the Observable as it is, so subscription, threading and error handling
 * stay with the caller. Each FlowRepository builds its own AccessButtonRepository in init, from a
 * new DefaultUserAgentProvider and SessionDataRepositoryImpl.
 */
package ObmeVia.flow.repository

import ObmeVia.accessbutton2.AccessButtonRepository
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.flow.FlowsResponse
import ObmeVia.flow.OperationsResponse
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import rx.Observable

class FlowRepository {
    private val accessButtonRepository: AccessButtonRepository

    init {
        val gestorTargetProvider = DefaultUserAgentProvider()
        val sessionDataRepository = SessionDataRepositoryImpl()
        accessButtonRepository = AccessButtonRepository(gestorTargetProvider, sessionDataRepository)
    }

    fun fetchFlows(): Observable<OperationsResponse> {
        return accessButtonRepository.fetchAccessButtons()
    }

    fun fetchFlow(idFlujo: String): Observable<FlowsResponse> {
        return accessButtonRepository.fetchButtonUbication(idFlujo)
    }
    /**
     * Sends the main flow id together with the chosen button locations, and returns a plain
     * BaseResponse.
     */
    fun fetchFlowWithButtons(idFlujoPrincipal: String, list: List<ItemButtonUbication>): Observable<BaseResponse> {
        return accessButtonRepository.fetchOperationsConf(idFlujoPrincipal, list)
    }
}
