/*
 * Saves the one pending session record whose updatedAt matches the result model's databaseId,
 * passing it back through the repository.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain

import ObmeVia.storage.SessionRecord
import java.util.NoSuchElementException
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.data.repository.ProcessingNotificationsRepository

class SaveProcessingNotificationUseCase(
    private val repository: ProcessingNotificationsRepository,
) {
    suspend operator fun invoke(
        processingData: CoDiProcessingResultModel,
        pendingItems: List<SessionRecord>,
    ) {
        try {
            repository.saveProcessingNotification(
                notification =
                    pendingItems.first { item -> item.updatedAt == processingData.databaseId }
            )
        } catch (noSuchElementException: NoSuchElementException) {
            noSuchElementException.cause?.message?.apply {
                println("saveProcessingNotif $this")
            }
        }
    }
}
