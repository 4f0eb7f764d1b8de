/*
 * Wraps a remote flow-configuration service for access buttons. Each of the three calls builds a
 * request carrying the user agent from UserAgentProvider and the session token code, sends it
 * through one FlowConfigService and returns the resulting Observable. Fetching operations,
 * fetching a flow's button placement and sending a new configuration are independent, with no
 * required order.
 */
package ObmeVia.accessbutton2

import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.flow.FlowRequest
import ObmeVia.flow.FlowsRequest
import ObmeVia.flow.FlowsResponse
import ObmeVia.flow.GenericRequestBuilder
import ObmeVia.flow.OperationsResponse
import ObmeVia.flow2.FlowConfigService
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import rx.Observable

class AccessButtonRepository constructor(private val applicationRepository: UserAgentProvider,
                                         private val sessionDataRepository: SessionDataRepository){

    /**
     * The service is built once per repository from the same session repository that supplies the
     * token codes.
     */
    private val apiCustomizationService: FlowConfigService = FlowConfigService.ServiceBuilder(sessionDataRepository).build()

    fun fetchAccessButtons(): Observable<OperationsResponse> {
       return apiCustomizationService.queryOperation(GenericRequestBuilder().withAplicacion(applicationRepository.getUserAgent()).withTokenCode(sessionDataRepository.getTokenCode()))
               .map {it}
    }

    fun fetchButtonUbication(idFlujo: String): Observable<FlowsResponse> {
        return apiCustomizationService.queryOrder(FlowRequest().setFlowId(idFlujo).withAplicacion(applicationRepository.getUserAgent()).withTokenCode(sessionDataRepository.getTokenCode()))
                .map {it}
    }

    /**
     * The flows list keeps the order of list, and an empty list sends an empty flows list under
     * the main flow id.
     */
    fun fetchOperationsConf(idFlujoPrincipal: String, list: List<ItemButtonUbication>): Observable<BaseResponse> {
        return apiCustomizationService.configureFlow(FlowsRequest().setMainFlowId(idFlujoPrincipal)
                // Each item is sent as an encoded JSON string
                .setFlows(list.map { AesBase64Cipher.encryptClean(com.google.gson.Gson().toJson(it, ItemButtonUbication::class.java)) })
                .withAplicacion(applicationRepository.getUserAgent())
                .withTokenCode(sessionDataRepository.getTokenCode()))
                .map { it }
    }
}
