/*
 * Lets callers delete a processing notification by id by passing the request straight to the
 * notifications repository.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain

import javax.inject.Inject
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.data.repository.ProcessingNotificationsRepository

class ProcessingNotificationUseCase @Inject constructor(
    private val repository: ProcessingNotificationsRepository
) {
    /**
     * This suspends, so it must be called from a coroutine.
     */
    suspend fun deleteNotification(id: Long) {
        repository.deleteProcessingNotification(id)
    }
}
