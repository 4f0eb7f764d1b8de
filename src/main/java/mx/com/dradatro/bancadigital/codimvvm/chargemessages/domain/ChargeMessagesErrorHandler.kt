/*
 * Prints the stack trace of an exception raised by a charge-message flow; nothing is emitted to
 * the collector it receives.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.charge2.ChargeMessagesResponse as ChargeMessageResponse
import mx.com.dradatro.bancadigital.common.base.Resource
import kotlinx.coroutines.flow.FlowCollector

class ChargeMessagesErrorHandler {
    suspend fun create(collector: FlowCollector<Resource<ChargeMessageResponse>>, e: Throwable) {
        e.printStackTrace()
    }

}
