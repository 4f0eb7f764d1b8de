package mx.com.dradatro.bancadigital.codiclean.postponedmessages.data.repository

import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.codi3.CodiTransactionRequest
import ObmeVia.storage.SessionRecord
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.common.base.Result2

interface PostponedMessagesRepository{
    /**
     * Callers collect the returned flow to learn the outcome of sending the notice; failures
     * arrive as Result2.Error.
     */
    suspend fun sendNotice(request: CodiTransactionRequest): Flow<Result2<CodiNoticeResponse>>
    suspend fun deleteMessage(id:Long): Flow<Result2<Unit>>
    suspend fun saveMessage(message:CoDiQrMessagesModel)
    suspend fun getPostponedMessages(): Flow<Result2<List<SessionRecord>>>
}
