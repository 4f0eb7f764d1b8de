/*
 * Handles an error raised while retrieving postponed-message detail records by printing its stack
 * trace. The collector receives no emission for it.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import ObmeVia.storage.SessionRecord as NotificationRecord
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.common.base.Resource

internal class RetrievePostponedMessageDetailErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<List<NotificationRecord>>>,
        e: Throwable
    ) {
        e.printStackTrace()
    }
}
