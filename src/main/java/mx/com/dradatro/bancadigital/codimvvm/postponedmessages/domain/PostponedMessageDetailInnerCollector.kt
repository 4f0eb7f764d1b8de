/*
 * Turns a notices result into the detail payload sent downstream. On Success it parses the push
 * message with the session's user and device ids, may add a matching notice's payment, and emits
 * the pair as a PostponedMessageDetail.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiResultParser
import mx.com.dradatro.bancadigital.common.base.ErrorInfo
import mx.com.dradatro.bancadigital.common.base.Resource
import ObmeVia.storage.SessionRecord as NotificationRecord
import ObmeVia.messages.PostponedMessageDetail

internal class PostponedMessageDetailInnerCollector(
    private val outer: PostponedMessageDetailCollector
) : FlowCollector<Resource<List<NotificationRecord>>> {
    override suspend fun emit(value: Resource<List<NotificationRecord>>) {
        val lambda = outer.lambda
        // Failure drops its original error details and sends a default ErrorInfo, while any other
        // Resource state produces no emission.
        when(value) {
            is Resource.Success -> {
                value.data.run {
                    val parsedData = CoDiResultParser().parse(
                        messageId = lambda.pushMessage,
                        userId = lambda.useCase.codiLocalData.userId,
                        registra = lambda.useCase.codiLocalData.deviceId
                    )
                    // Attach the payment of the active notice that matches this push message
                    filter { it.status == 1 }.let {
                        if (it.isNotEmpty()) {
                            // Only status-1 notices are searched. If several match the push id,
                            // the first one wins; if none match, parsedData keeps no payment but
                            // is still emitted.
                            it.firstOrNull { it.messageId == lambda.pushMessage }?.let {
                                parsedData.setPaymentInfo(paymentInfo = it.payment)
                            }
                        }
                    }
                    outer.downstream.emit(Resource.Success(PostponedMessageDetail(
                        codiLocalData = lambda.useCase.codiLocalData,
                        model = parsedData
                    )))
                }
            }
            is Resource.Failure -> outer.downstream.emit(Resource.Failure(ErrorInfo()))
            else -> {}
        }
    }
}
