package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import ObmeVia.codi6.ProcessingNoticeModel as Notice
import ObmeVia.notices.NoticesResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

/**
 * What the postponed-messages screens ask of the domain: the notices (all, or one in detail), the
 * accounts that can pay an amount, the processing notice of a payment, the QR messages read, and
 * deletes. [processingNoticeResult] is [processingNotice] under the view model's name.
 */
interface PostponedMessagesUseCase {

    suspend fun getAccountAllowed(amount: Double): Flow<Resource<List<AccountProduct>>>

    suspend fun processingNotice(notice: Notice, codi: CoDiLocalData): Flow<Resource<Pair<Int, Double>>>

    suspend fun saveReadMessage(qrJson: String, originCLABE: String, amount: Double, codiLocalData: CoDiLocalData)

    suspend fun retrievePostponedMessages(): Flow<Resource<NoticesResponse>>

    suspend fun retrievePostponedMessageDetail(noticeId: String): Flow<Resource<NoticesResponse>>

    suspend fun deleteMessage(messageId: Long): Flow<Resource<Unit>>

    suspend fun processingNoticeResult(notice: Notice, codi: CoDiLocalData) = processingNotice(notice, codi)
}
