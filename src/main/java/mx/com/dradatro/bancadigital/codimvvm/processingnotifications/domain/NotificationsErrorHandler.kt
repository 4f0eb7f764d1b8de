/*
 * Handles a notifications flow error by printing its stack trace and emitting nothing, so
 * collection ends without a list.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import ObmeVia.storage.SessionRecord as NotificationRecord
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.common.base.Resource

class NotificationsErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<List<NotificationRecord>>>,
        error: Throwable,
    ) {
        error.printStackTrace()
    }
}
