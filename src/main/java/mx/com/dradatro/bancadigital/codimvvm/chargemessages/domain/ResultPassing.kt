package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.charge2.ChargeMessagesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.ErrorInfo
import mx.com.dradatro.bancadigital.common.base.Resource

/** The first answer [resultFlow] gives, handed to whoever asked for it. */
suspend fun <T : Any> passResultToRequester(resultFlow: Flow<AppResponse<T>>): AppResponse<T> =
    resultFlow.first()

/**
 * The first settled result (not loading, not idle) of a stored-messages query, as the answer to
 * the request named [requestName]: the messages on a [ChargeMessagesResponse], or the failure.
 */
suspend fun passDaoResultToRequester(
    resultFlow: Flow<Resource<List<CoDiProcessingResultModel>>>,
    requestName: String
): Resource<ChargeMessagesResponse> =
    when (val result = resultFlow.first { it is Resource.Success || it is Resource.Failure }) {
        is Resource.Success -> Resource.Success(ChargeMessagesResponse().also { it.chargeMessages = result.data })
        is Resource.Failure -> result
        else -> Resource.Failure(ErrorInfo(message = requestName))
    }

/** A list of messages emitted into a resource flow is that flow's success. */
suspend fun FlowCollector<Resource<List<CoDiProcessingResultModel>>>.emit(
    messages: List<CoDiProcessingResultModel>
) = emit(Resource.Success(messages))
