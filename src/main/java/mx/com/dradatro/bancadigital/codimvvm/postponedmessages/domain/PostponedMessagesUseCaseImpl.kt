/*
 * Turns stored CoDi data, the interactor's account lookup and the repository's notice calls into
 * coroutine flows of Resource values, mostly by forwarding what the repository emits.
 * retrieveCodiData decrypts the stored record and keeps the result in codiLocalData.
 * saveReadMessage later uses the operationId and sourceAccount of a CoDiLocalData as key material
 * to encrypt a read QR before storing it. The account lookup goes through an Rx Subscriber, whose
 * callback resumes a suspended coroutine. groupNoticesByDate sorts notices newest first and
 * inserts a header item wherever the formatted date changes.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import android.content.Context
import ObmeVia.presenter5.FrequentPaymentsService as AirTimeInteractor
import ObmeVia.config.UserAgentProvider as ApplicationRepository
import ObmeVia.codi6.ProcessingNoticeModel as Notice
import ObmeVia.notices.NoticesResponse
import ObmeVia.session.SessionDataRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCipher
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiDateFormatter
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codimvvm.postponedmessages.data.repository.PostponedMessagesRepository
import mx.com.dradatro.bancadigital.common.base.ErrorInfo
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse as AccountsAvailableMapper
import mx.com.dradatro.bazdigitalmovil.R
import rx.Subscriber

class PostponedMessagesUseCaseImpl(
    private val context: Context,
    internal val repository: PostponedMessagesRepository,
    private val airTimeInteractor: AirTimeInteractor,
    internal val sessionDataRp: SessionDataRepository,
    internal val applicationRp: ApplicationRepository
) : PostponedMessagesUseCase {

    /**
     * Set only when retrieveCodiData emits a successful record; reading it earlier, for example
     * through getCodiLocalData, throws UninitializedPropertyAccessException.
     */
    internal lateinit var codiLocalData: CoDiLocalData

    /** The use case's parts, as the collectors of its flows reach them. */
    companion object {
        internal fun getRepository(impl: PostponedMessagesUseCaseImpl) = impl.repository
        internal fun getCodiLocalData(impl: PostponedMessagesUseCaseImpl) = impl.codiLocalData
        internal fun groupNotices(impl: PostponedMessagesUseCaseImpl, notices: MutableList<CoDiPayNotificationModel>) =
            impl.groupNoticesByDate(notices)
    }

    suspend fun retrieveCodiData(): Flow<CoDiLocalData> = flow {
        repository.getCodiData(0L, "_id").catch {
            emit(Resource.Failure(ErrorInfo(context.getString(R.string.general_error_service))))
        }.collect {
            if (it is Resource.Success) {
                // Keeps the decrypted copy in the property as well as emitting it; any error from
                // the repository flow becomes a Failure, so collectors then get an empty item.
                codiLocalData = duplicateCodiLocalData(it.data)
                emit(codiLocalData)
            } else {
                emit(CoDiLocalData())
            }
        }
    }

    /**
     * The order of the steps matters: operationId is decrypted first, sourceAccount is then
     * decrypted with the plain operationId, and the remaining fields use both plain values; fields
     * not listed here keep the defaults of a new CoDiLocalData.
     */
    private fun duplicateCodiLocalData(codiLocalData: CoDiLocalData): CoDiLocalData {
        val codiData = CoDiLocalData()
        codiData.operationId = CoDiCipher().decryptKeySource(codiLocalData.operationId)
        codiData.sourceAccount = CoDiCipher().decryptKey(codiData.operationId, codiLocalData.sourceAccount)
        codiData.concept = CoDiCipher().decrypt(codiData.operationId, codiData.sourceAccount, codiLocalData.concept)
        codiData.payeeName = CoDiCipher().decrypt(codiData.operationId, codiData.sourceAccount, codiLocalData.payeeName)
        codiData.amount = CoDiCipher().decrypt(codiData.operationId, codiData.sourceAccount, codiLocalData.amount)
        codiData.bankName = CoDiCipher().decrypt(codiData.operationId, codiData.sourceAccount, codiLocalData.bankName)
        return codiData
    }

    /**
     * Emits Loading, then exactly one of Success or Failure; a null result from the interactor
     * becomes the general error message, while an empty list still counts as Success.
     */
    override suspend fun getAccountAllowed(amount: Double): Flow<Resource<List<AccountProduct>>> = flow {
        val loading = Resource.Loading
        emit(loading)
        val response = fetchAllowedAccounts(amount)
        if (response != null) {
            emit(Resource.Success(response))
        } else {
            val errorMessage = context.getString(R.string.general_error_service)
            emit(Resource.Failure(ErrorInfo(errorMessage)))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Suspends until AccountListSubscriber resumes the continuation, with the cards from onNext or
     * with null from onError.
     */
    private suspend fun fetchAllowedAccounts(amount: Double): List<AccountProduct>? {
        return suspendCoroutine { continuation ->
            airTimeInteractor.getAccountsAllowed(AccountListSubscriber(continuation), amount)
        }
    }

    override suspend fun processingNotice(
        notice: Notice,
        codi: CoDiLocalData
    ): Flow<Resource<Pair<Int, Double>>> = flow {
        // Each repository Resource is forwarded unchanged; only the dispatcher changes, to IO.
        repository.processNotice(notice, codi, sessionDataRp, applicationRp).collect {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    override suspend fun saveReadMessage(
        qrJson: String,
        originCLABE: String,
        amount: Double,
        codiLocalData: CoDiLocalData
    ): Unit = withContext(Dispatchers.IO) {
        // If the JSON does not parse, qr is null and nothing is stored.
        val qr = CoDiDateFormatter().parseJson(qrJson)?.apply {
            // The amount and origin CLABE are added to the parsed QR before encryption, so the
            // stored copy carries them.
            put("amo", amount)
            put("accC", originCLABE)
        } ?: return@withContext
        /**
         * Cifrado de QR JSON
         */
        val cipher = CoDiCipher().encrypt(codiLocalData.operationId, codiLocalData.sourceAccount, qr.toString())
        val codiReadMessages = CoDiQrMessagesModel().apply {
            qrData = cipher
            timestamp = System.currentTimeMillis()
            // A new message is stored as not yet processed, stamped with the current wall-clock
            // time in milliseconds.
            processed = false
        }
        CoDiUtils().setMessageCounter(1, true)
        repository.saveReadMessage(codiReadMessages)
    }

    /**
     * Adapts the interactor's Rx callbacks to the continuation of fetchAllowedAccounts;
     * onCompleted does not resume it.
     */
    class AccountListSubscriber(private val cont: Continuation<List<AccountProduct>?>) :
        Subscriber<AccountsAvailableMapper>() {
        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            cont.resume(null)
        }

        override fun onNext(accountsAvaliableMapper: AccountsAvailableMapper) {
            val accountList = accountsAvaliableMapper.cards
            cont.resume(accountList)
        }
    }

    /**
     * No flowOn here, so the repository flow runs in the collector's context, unlike
     * processingNotice.
     */
    override suspend fun retrievePostponedMessages(): Flow<Resource<NoticesResponse>> = flow {
        repository.retrievePostponedMessages(sessionDataRp, applicationRp).collect {
            emit(it)
        }
    }

    override suspend fun retrievePostponedMessageDetail(noticeId: String): Flow<Resource<NoticesResponse>> = flow {
        repository.retrievePostponedMessageDetail(noticeId, sessionDataRp, applicationRp).collect {
            emit(it)
        }
    }

    /**
     * Example: notices on 3 May 10:00, 3 May 08:00 and 2 May give header(3 May 10:00), both 3 May
     * notices, header(2 May), the 2 May notice, so five items; an empty list gives an empty
     * result. Each header copies the date of the newest notice in its group.
     */
    internal fun groupNoticesByDate(
        postponedNotices: MutableList<CoDiPayNotificationModel>
    ): List<CoDiPayNotificationModel> {
        var lastDate = ""
        val groupedItems = arrayListOf<CoDiPayNotificationModel>()
        postponedNotices.sortedWith(NoticeDateComparator()).forEach {
            val currentDate = CoDiDateFormatter().formatDate(it.date)
            // Dates are compared as formatted strings, so two notices land in one group exactly
            // when formatDate gives the same text for both.
            if (lastDate != currentDate) {
                lastDate = currentDate
                groupedItems.add(
                    CoDiPayNotificationModel().apply {
                        isHeader = true
                        date = it.date
                    }
                )
            }
            groupedItems.add(it)
        }
        return groupedItems
    }

    override suspend fun deleteMessage(messageId: Long): Flow<Resource<Unit>> = flow {
        // The notification is cancelled when collection starts, before the repository delete runs.
        CoDiUtils().cancelNotification(context, messageId)
        repository.deleteMessage(messageId).collect {
            emit(it)
        }
    }

    // Orders notices from newest to oldest
    class NoticeDateComparator : Comparator<CoDiPayNotificationModel> {
        /**
         * The arguments are swapped, which gives descending order; compareValues ranks null below
         * any value, so notices with a null date end up last.
         */
        override fun compare(p0: CoDiPayNotificationModel, p1: CoDiPayNotificationModel): Int =
            compareValues(p1.date, p0.date)
    }
}

/** The accounts that can pay [amount], under the name this use case calls the interactor by. */
private fun AirTimeInteractor.getAccountsAllowed(subscriber: Subscriber<AccountsAvailableMapper>, amount: Double) =
    fetchAccountsAbove(subscriber, amount)
