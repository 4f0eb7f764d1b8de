package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.charge2.ChargeMessagesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Asks the server for the state of each pending charge in [chargeRequests] ([ChargeMessagesFetcher]
 * queries them one by one) and gives the merged results as one answer, once every query has
 * answered. A failed batch gives no answer.
 */
internal fun ConsultMessageUseCaseImpl.consultPendingCharges(
    chargeRequests: List<CoDiProcessingResultModel>
): Flow<AppResponse<ChargeMessagesResponse>> = flow<AppResponse<ChargeMessagesResponse>> {
    val answers = this
    ChargeMessagesFetcher(this@consultPendingCharges, chargeRequests).run(
        FlowCollector { result ->
            if (result is Resource.Success) {
                answers.emit(AppResponse<ChargeMessagesResponse>().also { response ->
                    response.requestData = ChargeMessagesResponse().also { it.chargeMessages = result.data }
                })
            }
        }
    )
}
