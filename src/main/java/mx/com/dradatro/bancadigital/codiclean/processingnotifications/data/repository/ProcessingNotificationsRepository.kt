/*
 * Declares the storage operations for SessionRecord processing notifications: saving one, reading
 * all of them as a flow of Result2 lists, and deleting one by numeric id.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.data.repository

import ObmeVia.storage.SessionRecord
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.common.base.Result2

interface ProcessingNotificationsRepository {
    suspend fun saveProcessingNotification(notification: SessionRecord)
    suspend fun retrieveProcessingNotifications(): Flow<Result2<List<SessionRecord>>>
    suspend fun deleteProcessingNotification(id: Long)
}
