/*
 * Catch handler for the notices flow. It prints the stack trace and emits nothing, so after an
 * upstream error the collection ends without any Resource reaching downstream.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.common.base.Resource
import ObmeVia.storage.SessionRecord as NotificationRecord

internal class PostponedMessagesErrorHandler : suspend FlowCollector<Resource<List<NotificationRecord>>>.(Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<List<NotificationRecord>>>, cause: Throwable) {
        cause.printStackTrace()
    }
}
