/*
 * Implements ProcessingNotificationsRepository on top of a DaoHandler for SessionRecord, using the
 * "_id" column as the key. Saving and deleting pass straight through to the handler. Retrieval
 * wraps the handler's getAll flow and forwards only its Success and Error results.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.data.repository

import ObmeVia.contract2.RefundContract
import ObmeVia.storage.SessionRecord
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.data.database.handler2.DaoHandler

class ProcessingNotificationsRepositoryImpl(
    private val context: Context,
    private val service: RefundContract,
    private val codiNotificationsInteractor: DaoHandler<SessionRecord>,
    private val codiDataInteractor: DaoHandler<CoDiDataLocalModel2>,
    private  val banksCatalogInteractor: DaoHandler<CoDiMessageModel>
): ProcessingNotificationsRepository {

    /**
     * add returns a flow, so it is collected here; without collect nothing would be saved.
     */
    override suspend fun saveProcessingNotification(notification: SessionRecord) {
        codiNotificationsInteractor.add(
            notification,
            "_id",
            notification.updatedAt
        ).collect()
    }

    /**
     * The returned flow is cold, so getAll runs only when a caller collects it. Success and Error
     * results are emitted unchanged, and any other Result2 variant is dropped without emitting
     * anything.
     */
    override suspend fun retrieveProcessingNotifications(): Flow<Result2<List<SessionRecord>>> {
        return flow {
            codiNotificationsInteractor.getAll().collect {
                when(it) {
                    is Result2.Success -> emit(it)
                    is Result2.Error -> emit(it)
                    else -> {}
                }
            }
        }
    }

    /**
     * Uses the same "_id" key column as saving, so id must be the value stored in that column for
     * the record to be removed.
     */
    override suspend fun deleteProcessingNotification(id: Long) {
        codiNotificationsInteractor.delete(
            id,
            "_id"
        )
    }


}
