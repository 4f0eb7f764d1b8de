package mx.com.dradatro.bancadigital.codiclean.postponedmessages.data.repository

import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.codi3.CodiTransactionRequest
import ObmeVia.storage.SessionRecord
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.common.base.Result2

/**
 * Contract for postponed CoDi messages: stored session records are read and deleted, QR messages
 * are saved, and processing notices are sent to the service.
 */
interface PostponedMessagesRepository {

    suspend fun retrievePostponedMessages(): Flow<Result2<List<SessionRecord>>>

    suspend fun saveMessage(message: CoDiQrMessagesModel)

    suspend fun deleteMessage(messageId: Long): Flow<Result2<Unit>>

    /**
     * The response inside Success is nullable in this signature.
     */
    suspend fun processingNotice(request: CodiTransactionRequest): Flow<Result2<CodiNoticeResponse?>>

    /**
     * The same calls under the names the second copy of this interface gave them. Callers collect
     * the returned flow to learn the outcome of sending the notice; failures arrive as
     * Result2.Error.
     */
    suspend fun sendNotice(request: CodiTransactionRequest): Flow<Result2<CodiNoticeResponse?>> =
        processingNotice(request)

    suspend fun getPostponedMessages(): Flow<Result2<List<SessionRecord>>> = retrievePostponedMessages()
}
