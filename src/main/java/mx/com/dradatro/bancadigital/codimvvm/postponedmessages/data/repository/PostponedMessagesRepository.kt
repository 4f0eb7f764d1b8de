package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.data.repository

import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.codi3.CodiTransactionRequest
import ObmeVia.codi6.ProcessingNoticeModel as Notice
import ObmeVia.config.UserAgentProvider as ApplicationRepository
import ObmeVia.notices.NoticesResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.storage.SessionRecord as NotificationRecord
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Where the codimvvm postponed-messages screens get their data: the stored CoDi record and
 * notices, the processing notice sent for a payment, and the QR messages read.
 */
interface PostponedMessagesRepository {

    suspend fun getCodiData(id: Long, primaryKey: String): Flow<Resource<CoDiLocalData>>

    /** Sends the processing notice of [notice]; the result is its code and amount. */
    suspend fun processNotice(
        notice: Notice,
        codi: CoDiLocalData,
        sessionDataRp: SessionDataRepository,
        applicationRp: ApplicationRepository
    ): Flow<Resource<Pair<Int, Double>>>

    /** Sends a processing notice built by the use case (as the codiclean repository's processingNotice). */
    suspend fun sendProcessingNotice(request: CodiTransactionRequest): Flow<Resource<CodiNoticeResponse?>>

    /** Stores a QR message that was read. */
    suspend fun saveReadMessage(message: CoDiQrMessagesModel)

    suspend fun retrievePostponedMessages(
        sessionDataRp: SessionDataRepository,
        applicationRp: ApplicationRepository
    ): Flow<Resource<NoticesResponse>>

    suspend fun retrievePostponedMessageDetail(
        noticeId: String,
        sessionDataRp: SessionDataRepository,
        applicationRp: ApplicationRepository
    ): Flow<Resource<NoticesResponse>>

    /** Deletes the stored message with record id [messageId]. */
    suspend fun deleteMessage(messageId: Long): Flow<Resource<Unit>>

    /** The stored notice records (status 1 marks a notice still pending). */
    suspend fun getNotices(): Flow<Resource<List<NotificationRecord>>>

    /** [getNotices] under the name the list's collector calls it by. */
    suspend fun getPostponedMessages(): Flow<Resource<List<NotificationRecord>>> = getNotices()
}
