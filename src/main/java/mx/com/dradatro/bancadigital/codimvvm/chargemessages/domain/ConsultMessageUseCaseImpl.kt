/*
 * Serves the charge-messages screens: it reads the stored CoDi record and QR messages, turns the
 * messages into processing results, asks the server about pending charges, writes the results back
 * encrypted, and loads the banks catalog. Most methods return cold flows of Resource states.
 * Visible lists are cut by tab index through filterByStatus and given date header rows by
 * addGroupHeaders. codiLocalData is shared state set only by retrieveCodiData, and
 * retrieveQrMessages, fetchChargeMessages, updateMessagesCodi and fetchBanksCatalog read it, so a
 * Success from retrieveCodiData must come first. getLocalMessages instead reads and decrypts
 * straight from Realm.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.config.UserAgentProvider as ApplicationRepository
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry as CoDiBank
import ObmeVia.bankcatalog.CoDiBanksRequest
import ObmeVia.charge2.ChargeMessagesResponse
import ObmeVia.session.SessionDataRepository
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCipher
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiDateFormatter
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiRequestBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiResultParser
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.data.repository.ChargeMessageRepository
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.common.base.Resource
import ObmeVia.messages.BanksCatalogueResponse
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesDao
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ChargeMessageDefaults
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ChargeMessageFilter
import mx.com.dradatro.bancadigital.codiclean.chargemessages.domain.ChargeMessageMapper
import mx.com.dradatro.bancadigital.codiclean.common.domain.CoDiDataDecryptor
import mx.com.dradatro.bancadigital.codiclean.util.CoDiDecryptType
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider

/**
 * Implements ConsultMessageUseCase over ChargeMessageRepository. Inside this class the session and
 * application repositories only stamp the token code and the application name on the banks-catalog
 * request; the getters below hand all three to other callers.
 */
class ConsultMessageUseCaseImpl(
    internal val repository: ChargeMessageRepository,
    private val sessionDataRp: SessionDataRepository,
    private val applicationRp: ApplicationRepository
) : ConsultMessageUseCase {
    /**
     * Holds derived values, not the stored ones: operationId is the derived key and sourceAccount
     * the derived salt, as built by encryptLocalData. Reading it before retrieveCodiData has set
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var codiLocalData: CoDiLocalData

    // The parts the charge-messages fetcher builds its state queries with.
    @JvmName("chargeRepository") internal fun getRepository(): ChargeMessageRepository = repository
    internal fun getSessionDataRp(): SessionDataRepository = sessionDataRp
    internal fun getApplicationRp(): ApplicationRepository = applicationRp

    /** The HMAC of a charge message's state query, made as the codiclean fetcher makes it. */
    internal fun signRequest(uniqueId: String, notificationKey: String, frequency: String, referenceData: String): String =
        ChargeMessageDefaults().generateSignature(uniqueId, notificationKey, frequency, referenceData)

    /**
     * Maps a tab index to a subset. 1 keeps unprocessed items whose status is not -1, 2 keeps
     * unprocessed items with status -1, and 3 keeps every processed item whatever its status. Any
     * other index, 0 included, gives an empty list, which is why callers handle index 0 with their
     * own filter. Example: an item with isProcessed false and status -1 appears only under 2.
     */
    private fun filterByStatus(
        list: List<CoDiProcessingResultModel>,
        status: Int,
    ): List<CoDiProcessingResultModel> {
        return when (status) {
            1 -> {
                // Pendientes de Cobro
                list.filter { it.isProcessed.not() && it.status != -1 }
            }

            2 -> {
                // Expiradas
                list.filter { it.isProcessed.not() && it.status == -1 }
            }

            3 -> {
                // Cobradas
                list.filter { it.isProcessed }
            }

            else -> {
                listOf()
            }
        }
    }

    /**
     * Sorts with MessageOrderComparator, then walks the sorted list and inserts a header row
     * whenever the formatted date differs from the previous item's. Items whose dates format to
     * the same string share one header. Example: sorted items formatting to A, A, B come out as
     * header, item, item, header, item. Empty input gives an empty list.
     */
    private fun addGroupHeaders(
        list: List<CoDiProcessingResultModel>,
    ): List<CoDiProcessingResultModel> {
        val sortedList = arrayListOf<CoDiProcessingResultModel>()
        var currDate = ""
        list.sortedWith(MessageOrderComparator()).forEach {
            val formattedDate = CoDiDateFormatter().format(it.date)
            if (currDate != formattedDate) {
                // The header is a default model marked isHeader and carrying the first grouped
                // item's date, so the row can show that date.
                val header = CoDiProcessingResultModel().also { currItem ->
                    currItem.isHeader = true
                    currItem.date = it.date
                }
                currDate = formattedDate
                sortedList.add(header)
            }
            sortedList.add(it)
        }
        return sortedList
    }

    /** The CoDi record as [retrieveCodiData] last read it (key, salt and token derived). */
    fun getCodiLocalData(): CoDiLocalData = codiLocalData

    /**
     * [addGroupHeaders] for a list that mixes stored QR records, charge messages and feed entries:
     * newest first, with a header row before the first item of each day.
     */
    fun addGroupHeadersOf(items: List<Any>): List<Any> {
        val grouped = arrayListOf<Any>()
        var currDate = ""
        // Sorts newest first on the raw timestamp from dateOf. Items of an unsupported type get 0,
        // so they land last and share one header.
        items.sortedByDescending { dateOf(it) }.forEach {
            val date = dateOf(it)
            // Groups on formatDate's string, whereas addGroupHeaders groups on format's, so the
            // two methods may split days differently.
            val formattedDate = CoDiDateFormatter().formatDate(date)
            if (currDate != formattedDate) {
                grouped.add(CoDiProcessingResultModel().also { header ->
                    header.isHeader = true
                    header.date = date
                })
                currDate = formattedDate
            }
            grouped.add(it)
        }
        return grouped
    }

    /**
     * Reads the timestamp field of each of the three supported types. Any other type yields 0L
     * instead of failing.
     */
    private fun dateOf(item: Any): Long = when (item) {
        is CoDiProcessingResultModel -> item.date
        is CoDiQrMessagesModel -> item.timestamp
        is CoDiUiFeedModel -> item.date
        else -> 0L
    }

    /**
     * Digests messageId + appReference with CoDiCipher, hashes the salt through
     * CoDiRequestBuilder.hash, and signs the digest together with the string header + hashed salt
     * + messageId. Example: id "A1" and reference "R" digest the bytes of "A1R". The !! throws
     * NullPointerException if digest returns null, while a null signature becomes an empty string.
     */
    private fun buildSignature(
        messageId: String,
        appReference: String,
        appReferenceHeader: String,
        salt: String,
    ): String {
        val rawRef = messageId + appReference
        val saltByte = CoDiRequestBuilder().hash(salt, 3)
        val encryptedRef = CoDiCipher().digest(rawRef.toByteArray())!!.toByteArray()
        val hmacBase = appReferenceHeader + saltByte + messageId
        return CoDiCipher().sign(encryptedRef, hmacBase) ?: ""
    }

    /**
     * Builds a new record instead of editing the clear one. operationId becomes the key derived
     * from the clear operationId, and sourceAccount becomes the salt derived from that key and the
     * clear sourceAccount. token is encrypted with key and salt, and hash holds the hash of the
     * encrypted payload. The order matters, because each step reads fields already set on
     * localData. Fields not assigned here keep their defaults.
     */
    private fun encryptLocalData(clearLocalData: CoDiLocalData): CoDiLocalData {
        return clearLocalData.let {
            CoDiLocalData().also { localData ->
                localData.operationId = CoDiCipher().deriveKey(it.operationId)
                localData.sourceAccount = CoDiCipher().deriveSalt(localData.operationId, it.sourceAccount)
                localData.token = CoDiCipher().encrypt(localData.operationId, localData.sourceAccount, it.token)
                val encodedPayload = CoDiCipher().encrypt(localData.operationId, localData.sourceAccount, it.payload)
                localData.hash = CoDiRequestBuilder().hash(encodedPayload, 3)
            }
        }
    }

    /**
     * Builds one result per QR message, in input order, from the message's id and token plus the
     * derived key and salt. An empty list gives an empty list.
     */
    private fun mapQrMessages(
        list: List<CoDiQrMessagesModel>,
        codiLocalData: CoDiLocalData,
    ): List<CoDiProcessingResultModel> {
        val items = arrayListOf<CoDiProcessingResultModel>().also {
            list.forEach { qrMessage ->
                it.add(
                    CoDiResultParser().buildResult(
                        qrMessage.messageId,
                        codiLocalData.operationId,
                        codiLocalData.sourceAccount,
                        qrMessage.token,
                    )
                )
            }
        }
        return items.toList()
    }

    private fun parseResult(data: String, chargeMessage: CoDiProcessingResultModel) =
        CoDiResultParser().parse(data, chargeMessage)

    /** [parseResult], for the collectors that parse the server's answer for a message. */
    fun parseResultOf(data: String, chargeMessage: CoDiProcessingResultModel) = parseResult(data, chargeMessage)

    /**
     * Reads the record whose _id is 0. On Success the derived record is stored in codiLocalData
     * and emitted. Any other Resource emits an empty CoDiLocalData and leaves codiLocalData as it
     * was, which on a first call means still unset.
     */
    suspend fun retrieveCodiData(): Flow<CoDiLocalData> {
        return flow {
            val codiLocalDataFlow =
                repository.getCodiLocalData(where = "_id", value = 0)
                    .catch { e -> retrieveCodiDataErrorHandler() }
            codiLocalDataFlow.collect {
                when (it) {
                    is Resource.Success -> {
                        codiLocalData = encryptLocalData(it.data)
                        emit(codiLocalData)
                    }
                    else -> emit(CoDiLocalData())
                }
            }
        }
    }

    /**
     * Uses the stored catalog when it is not empty and otherwise fetchBanksCatalog, which needs
     * codiLocalData. Each non-empty list is emitted and then written back through saveBankCatalog,
     * so a locally read catalog is also rewritten with a new timestamp. Empty lists are dropped,
     * so an empty server answer emits nothing.
     */
    override suspend fun retrieveBanksCatalog(): Flow<List<CoDiBank>> {
        return flow {
            val banksCatalogFlow = if (repository.retrieveBankCatalog().isEmpty()) {
                fetchBanksCatalog()
            } else {
                flow { emit(repository.retrieveBankCatalog()) }
            }
            banksCatalogFlow.collect {
                if (it.isNotEmpty()) {
                    emit(it)
                    saveBankCatalog(it)
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Rebuilds the entries with ids 0, 1, 2… in list order and one timestamp shared by all of
     * them, copying only code and name. Example: three banks saved at time T get ids 0, 1 and 2,
     * each stamped T.
     */
    suspend fun saveBankCatalog(bankCatalog: List<CoDiBank>) {
        val currTime = System.currentTimeMillis()
        var index = 0L
        val bankCatalogEntries = arrayListOf<BankCatalogEntry>().also { entries ->
            bankCatalog.forEach {
                BankCatalogEntry().also { bank ->
                    bank.id = index
                    bank.timestamp = currTime
                    bank.code = it.code
                    bank.name = it.name
                    entries.add(bank)
                }
                index++
            }
        }
        repository.saveBankCatalog(bankCatalogEntries.toList())
    }

    /**
     * Non-success states pass through as new instances of the same state. The HEADER and FINDER
     * branches build from updatedList; sourceList only decides Success versus pass-through. Index
     * 0 keeps unprocessed items whose status is not -1, the same rule as filterByStatus 1, and
     * other indexes go through filterByStatus. FINDER adds no date headers for indexes other than
     * 0.
     */
    override suspend fun refreshSourceList(
        sourceList: Resource<List<CoDiProcessingResultModel>>,
        refreshType: ConsultMessagesViewModel.RefreshType,
        selectedIndex: Int,
        updatedList: List<CoDiProcessingResultModel>
    ): Flow<Resource<List<CoDiProcessingResultModel>>> {
        return flow {
            when (sourceList) {
                is Resource.Success -> {
                    when (refreshType) {
                        ConsultMessagesViewModel.RefreshType.HEADER -> {
                            when (selectedIndex) {
                                0 -> {
                                    // listOf(x).flatten() yields a new list holding the same items
                                    // as x.
                                    emit(
                                        Resource.Success(
                                            listOf(
                                                addGroupHeaders(
                                                    updatedList.filter {
                                                        it.status != -1 && it.isProcessed.not()
                                                    }
                                                )
                                            ).flatten()
                                        )
                                    )
                                }

                                else -> {
                                    emit(
                                        Resource.Success(
                                            listOf(
                                                addGroupHeaders(
                                                    filterByStatus(
                                                        updatedList,
                                                        selectedIndex
                                                    )
                                                )
                                            ).flatten()
                                        )
                                    )
                                }
                            }
                        }

                        ConsultMessagesViewModel.RefreshType.FINDER -> {
                            when (selectedIndex) {
                                0 -> {
                                    emit(
                                        Resource.Success(
                                            listOf(
                                                addGroupHeaders(
                                                    updatedList.filter {
                                                        it.status != -1 && it.isProcessed.not()
                                                    }
                                                )
                                            ).flatten()
                                        )
                                    )
                                }

                                else -> {
                                    emit(
                                        Resource.Success(
                                            listOf(
                                                filterByStatus(
                                                    updatedList,
                                                    selectedIndex
                                                )
                                            ).flatten()
                                        )
                                    )
                                }
                            }
                        }

                        // An undo or a delete edits the shown list at the selected row.
                        else -> RefreshSourceListEmitter(sourceList, refreshType, selectedIndex, updatedList)
                            .run(this)
                    }
                }

                is Resource.Failure -> emit(Resource.Failure())
                is Resource.Loading -> emit(Resource.Loading())
                is Resource.Idle -> emit(Resource.Idle)
            }
        }
    }

    /**
     * The stored messages, read through the app's local DAOs: the CoDi record (CoDiDataLocalModel,
     * decrypted as for the consult screens) and the QR messages (CoDiQrMessagesDao). Messages older
     * than a week are left out; the rest are decrypted and split as [filterByStatus] names them:
     * the charge list (pending and expired charges), the QR list under its date headers, and the
     * pending charges, whose state the screen then asks the server for. The header is the user's
     * CoDi alias. No stored CoDi record gives empty lists.
     */
    override suspend fun getLocalMessages(): Flow<Resource<BanksCatalogueResponse>> = flow {
        emit(Resource.Loading)
        val realm = RealmProvider.getInstance()
        var storedData: CoDiLocalData? = null
        // The record arrives through a callback and storedData is read right after, so this works
        // only if the callback has run before getFirstCoDiData returns. Otherwise stored stays
        // null and the empty response is emitted.
        CoDiDataLocalModel(realm).getFirstCoDiData { storedData = it }
        // Copied into a val so that the null check below smart-casts it.
        val stored = storedData
        if (stored == null) {
            // A missing record is reported as Success with a default response, not as Failure.
            emit(Resource.Success(BanksCatalogueResponse()))
            return@flow
        }
        val data = CoDiDataDecryptor().decrypt(stored, CoDiDecryptType.CONSULT_MESSAGE)
        // toBlocking().firstOrDefault waits on the collecting thread for the first emitted list,
        // falling back to an empty list when none comes.
        val qrMessages = CoDiQrMessagesDao(realm).getQrMessages()
            .toBlocking()
            .firstOrDefault(emptyList())
            .filter { !it.isExpired(it.getRealmIdValue()) }
        val results = ChargeMessageMapper().toProcessingResults(qrMessages, data)
        val filter = ChargeMessageFilter()
        // The status 1 results are computed once and reused both as pendingMessages and inside
        // items. There they are concatenated with status 2 before addGroupHeaders sorts them, so
        // the two groups interleave by date under shared headers.
        val pending = filter.filterResults(results, 1)
        emit(
            Resource.Success(
                BanksCatalogueResponse(
                    qrMessages = qrMessages,
                    items = addGroupHeaders(pending + filter.filterResults(results, 2)),
                    qrItems = addGroupHeaders(filter.filterResults(results, 3)),
                    pendingMessages = pending,
                    header = data.payeeName
                )
            )
        )
    }

    override suspend fun deleteMessage(messageId: Long) {
        repository.deleteMessage(messageId = messageId)
    }

    /**
     * Emits Loading, then takes only the first repository result for the decrypted_data query. On
     * Success the messages are mapped with codiLocalData, fetchChargeMessages builds a flow for
     * them, and passDaoResultToRequester turns that flow into the single value emitted. Failure
     * emits a new Failure, while Loading and Idle add nothing. Runs on Dispatchers.IO.
     */
    override suspend fun retrieveQrMessages(): Flow<Resource<ChargeMessagesResponse>> {
        return flow {
            val qrMessagesFlow =
                repository.getQrMessages(where = "decrypted_data", value = "")
            emit(Resource.Loading())
            qrMessagesFlow.apply {
                when (val result = qrMessagesFlow.first()) {
                    is Resource.Success -> {
                        result.data.let { list ->
                            mapQrMessages(
                                list,
                                codiLocalData
                            ).also { chargeMessages ->
                                emit(
                                    fetchChargeMessages(chargeMessages).let { chargeMessagesFlow ->
                                        passDaoResultToRequester(
                                            resultFlow = chargeMessagesFlow,
                                            requestName = ChargeMessagesResponse.REQUEST_NAME
                                        )
                                    }
                                )
                            }
                        }
                    }

                    is Resource.Failure -> {
                        emit(Resource.Failure())
                    }

                    is Resource.Loading -> {
                        // Skip this case. The loading was already triggered
                    }
                    is Resource.Idle -> {}
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * For each result, finds the stored QR message whose messageId equals the result's databaseId.
     * It serializes the result, encrypts it with codiLocalData's key and salt into that message's
     * decryptedData, and keeps the message. All kept messages go out in one updateMessages call.
     * If two results share a databaseId, the same message is added twice and keeps the later
     * result's data.
     */
    override suspend fun updateMessagesCodi(
        chargeMessages: List<CoDiProcessingResultModel>,
        qrMessages: List<CoDiQrMessagesModel>
    ) {
        qrMessages.also { updateMessages ->
            arrayListOf<CoDiQrMessagesModel>().let { messageUpdates ->
                chargeMessages.forEach { item ->
                    try {
                        // Mutates the caller's QR message objects in place. A result without a
                        // match makes first throw NoSuchElementException, which skips only that
                        // result.
                        updateMessages.first { it.messageId == item.databaseId }.apply {
                            val clearData = CoDiRequestBuilder().serialize(item)
                            decryptedData =
                                CoDiCipher().encryptMessage(
                                    codiLocalData.operationId,
                                    codiLocalData.sourceAccount,
                                    clearData
                                )
                            messageUpdates.add(this)
                        }
                    } catch (exception: NoSuchElementException) {
                        // Only the cause's message is logged, so an exception without a cause is
                        // dropped without a log line.
                        exception.cause?.message?.let { cause ->
                            Log.e("updateMessagesCodi", cause)
                        }
                    }
                }
                repository.updateMessages(messages = messageUpdates)
            }
        }
    }

    /**
     * Saves the stored QR message whose messageId equals parsedChargeMessage.databaseId, as it is;
     * the parsed result itself is not written. With no match nothing is saved, and the same
     * cause-only logging applies.
     */
    override suspend fun saveMessageCodi(
        parsedChargeMessage: CoDiProcessingResultModel,
        qrMessages: List<CoDiQrMessagesModel>,
    ) {
        try {
            qrMessages.first { it.messageId == parsedChargeMessage.databaseId }.apply {
                repository.saveMessage(qrMessage = this)
            }
        } catch (exception: NoSuchElementException) {
            exception.cause?.message?.let { cause ->
                Log.e("saveMessagesCodi", cause)
            }
        }
    }

    /**
     * Parses every result's data, emits Loading, then picks a branch from codiMessageStatus,
     * checked in order. If all are 1, the requests are signed and consultPendingCharges is called.
     * Otherwise, if any is 2, the parsed list is wrapped as a local response. In every other case
     * the status 1 items get status -1 and are wrapped. Example: statuses [1, 2] take the second
     * branch, while [1, 3] take the last one, where the first item becomes -1. An empty input
     * satisfies all(), so it takes the server branch.
     */
    override suspend fun fetchChargeMessages(
        chargeMessages: List<CoDiProcessingResultModel>
    ): Flow<Resource<List<CoDiProcessingResultModel>>> {
        return flow<Resource<List<CoDiProcessingResultModel>>> {
            // Local codes compared against codiMessageStatus. arrangeChargeDetailInfo names these
            // numbers differently: there 1 is PASSED and pending is 4.
            val PENDING_STATUS = 1
            val SUCCEEDED_STATUS = 2
            val parsedChargeMessages = arrayListOf<CoDiProcessingResultModel>().also {
                chargeMessages.forEach { chargeMessage ->
                    it.add(
                        parseResult(chargeMessage.data, chargeMessage)
                    )
                }
            }
            // First triggers a flow from 'Loading'...
            emit(Resource.Loading())

            when {
                // 1) When all the messages are marked Pending, fetch from server.
                parsedChargeMessages.all { it.codiMessageStatus == PENDING_STATUS } ->
                    consultPendingCharges(chargeRequests = parsedChargeMessages.map {
                        // apply mutates each parsed result in place, replacing
                        // applicationReference with the signature built from its previous value.
                        // The salt is codiLocalData.sourceAccount, the derived salt.
                        it.apply {
                            applicationReference = buildSignature(
                                messageId = it.id,
                                appReference = it.applicationReference,
                                appReferenceHeader = it.applicationReferenceHeader,
                                salt = codiLocalData.sourceAccount
                            )
                        }
                    }).also { apiFlow ->
                        // ...then triggers a flow from 'Success' after the server call.
                        emit(passResultToRequester(resultFlow = apiFlow).requestData.chargeMessages)
                        apiFlow.collect {
                            if (it.requestData.chargeMessages.isNotEmpty())
                                // The stored QR messages are read again for each emission, so
                                // updates match against the current store. A non-Success read
                                // gives an empty list, and then nothing is updated.
                                updateMessagesCodi(
                                    chargeMessages = it.requestData.chargeMessages,
                                    qrMessages = repository.getQrMessages(
                                        where = "decrypted_data",
                                        value = ""
                                    ).first().let { flowResult ->
                                        when (flowResult) {
                                            is Resource.Failure -> arrayListOf()
                                            is Resource.Success -> flowResult.data
                                            is Resource.Loading -> arrayListOf()
                                            is Resource.Idle -> arrayListOf()
                                        }
                                    }
                                )
                        }
                    }
                // 2) When any message is 'Succeed', mark all as processed.
                parsedChargeMessages.any { it.codiMessageStatus == SUCCEEDED_STATUS } ->
                    flowOf(AppResponse<ChargeMessagesResponse>().also {
                        it.requestData = ChargeMessagesResponse().also {
                            it.chargeMessages = parsedChargeMessages
                        }
                    }).also { apiFlow ->
                        emit(passResultToRequester(resultFlow = apiFlow).requestData.chargeMessages)
                        apiFlow.collect {
                            if (it.requestData.chargeMessages.isNotEmpty())
                                updateMessagesCodi(
                                    chargeMessages = it.requestData.chargeMessages,
                                    qrMessages = repository.getQrMessages(
                                        where = "decrypted_data",
                                        value = ""
                                    ).first().let { flowResult ->
                                        when (flowResult) {
                                            is Resource.Failure -> arrayListOf()
                                            is Resource.Success -> flowResult.data
                                            is Resource.Loading -> arrayListOf()
                                            is Resource.Idle -> arrayListOf()
                                        }
                                    }
                                )
                        }
                    }
                // 3) When all the messages are either 'Rejected' or 'Expired', mark as expired.
                else -> {
                    flowOf(AppResponse<ChargeMessagesResponse>().also {
                        it.requestData = ChargeMessagesResponse().also { responseData ->
                            responseData.chargeMessages = arrayListOf<CoDiProcessingResultModel>().also {
                                it.addAll(parsedChargeMessages.onEach { chargeMessage ->
                                    // Setting status to rejected when is pending (charges no longer exist)
                                    if (chargeMessage.codiMessageStatus == PENDING_STATUS) chargeMessage.status = -1
                                })
                            }
                        }
                    }).also { apiFlow ->
                        emit(passResultToRequester(resultFlow = apiFlow).requestData.chargeMessages)
                        apiFlow.collect {
                            if (it.requestData.chargeMessages.isNotEmpty())
                                updateMessagesCodi(
                                    chargeMessages = it.requestData.chargeMessages,
                                    qrMessages = repository.getQrMessages(
                                        where = "decrypted_data",
                                        value = ""
                                    ).first().let { flowResult ->
                                        when (flowResult) {
                                            is Resource.Failure -> arrayListOf()
                                            is Resource.Success -> flowResult.data
                                            is Resource.Loading -> arrayListOf()
                                            is Resource.Idle -> arrayListOf()
                                        }
                                    }
                                )
                        }
                    }
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Builds the request from a fixed digestedData value, codiLocalData's derived key, the
     * application name and the session token code, so retrieveCodiData must have run. The cast
     * back to CoDiBanksRequest throws ClassCastException if the builders return another type.
     * Errors go to fetchBanksCatalogErrorHandler, and results pass through
     * fetchBanksCatalogCollector, which emits into this flow.
     */
    suspend fun fetchBanksCatalog(): Flow<List<CoDiBank>> {
        return flow {
            val restQuery = CoDiBanksRequest(
                digestedData = "Android",
                localDataKey = codiLocalData.operationId
            ).withAplicacion(applicationRp.getApplicationName())
                .withTokenCode(sessionDataRp.getTokenCode()) as CoDiBanksRequest
            val movementsResultFlow = repository.fetchBanksCatalog(restQuery)
                .catch { e -> fetchBanksCatalogErrorHandler() }
            movementsResultFlow.collect(fetchBanksCatalogCollector(flowCollector = this))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Builds label/value rows for the detail screen from codiMessageStatus. -1 adds an Expiración
     * row before the common rows; 1, 3 and 4 add only the common rows; 2 and any other code emit
     * an empty list. Exactly one list is emitted, and flowOn makes the builder run on
     * Dispatchers.Main. Example: a dateValid of 12:00 shows as 12:02 in the given pattern.
     */
    override suspend fun arrangeChargeDetailInfo(
        chargeMessage: CoDiProcessingResultModel,
        bankCatalog: List<CoDiBank>,
        showCodiVersion: Boolean,
    ): Flow<List<Pair<String, String>>> {
        val PASSED_STATUS = 1
        val SUCCEEDED_STATUS = 2
        val CANCELED_STATUS = 3
        val PENDING_STATUS = 4
        val FAILED_STATUS = -1
        return flow {
            arrayListOf<Pair<String, String>>().let { infoBundle ->
                chargeMessage.apply {
                    when (codiMessageStatus) {
                        FAILED_STATUS -> {
                            // Appends failed order code
                            if (codiMessageStatus == FAILED_STATUS) {
                                infoBundle.add(
                                    Pair(
                                        "Expiración",
                                        CoDiDateFormatter().format(dateValid + 2 * 60 * 1000, "dd-MM-yyyy HH:mm 'hrs.'") // Adds 2 minutes tolerance
                                    )
                                )
                            }
                            // Appends other chargeMessage info
                            infoBundle.addAll(
                                arrangeChargeDetailInfoCommons(
                                    chargeMessage = this,
                                    showCodiVersion = showCodiVersion,
                                    bankCatalog = bankCatalog
                                )
                            )
                        }

                        PASSED_STATUS -> {
                            // Appends other chargeMessage info
                            infoBundle.addAll(
                                arrangeChargeDetailInfoCommons(
                                    chargeMessage = this,
                                    showCodiVersion = showCodiVersion,
                                    bankCatalog = bankCatalog
                                )
                            )
                        }

                        SUCCEEDED_STATUS -> {
                        }

                        CANCELED_STATUS -> {
                            // Appends Catches processing result (destination side)
                            infoBundle.addAll(
                                arrangeChargeDetailInfoCommons(
                                    chargeMessage = this,
                                    showCodiVersion = showCodiVersion,
                                    bankCatalog = bankCatalog
                                )
                            )
                        }

                        PENDING_STATUS -> {
                            // Appends other chargeMessage info
                            infoBundle.addAll(
                                arrangeChargeDetailInfoCommons(
                                    chargeMessage = this,
                                    showCodiVersion = showCodiVersion,
                                    bankCatalog = bankCatalog
                                )
                            )
                        }

                        else -> {}
                    }
                    emit(infoBundle.toList())
                }
            }
        }.flowOn(Dispatchers.Main)
    }

    /**
     * Non-success states pass through. On Success the list is copied in order, and each item whose
     * id equals item.id is replaced by CoDiViewStateReducer.reduce applied to that list item, not
     * to the passed one. With no match the result is a plain copy; several matches are each
     * reduced.
     */
    override suspend fun deleteFromInsideSearchItem(
        sourceList: Resource<List<CoDiProcessingResultModel>>,
        item: CoDiProcessingResultModel,
    ): Flow<Resource<List<CoDiProcessingResultModel>>> {
        return flow {
            when (sourceList) {
                is Resource.Failure -> emit(Resource.Failure())
                is Resource.Loading -> emit(Resource.Loading())
                is Resource.Idle -> emit(Resource.Idle)
                is Resource.Success -> {
                    emit(
                        Resource.Success(
                            data = arrayListOf<CoDiProcessingResultModel>().also { list ->
                                sourceList.data.onEach { listItem ->
                                    // Verifies whether current item matches in 'id' property
                                    if (item.id == listItem.id) {
                                        listItem.let { mutableItem ->
                                            // Pass this one first through the mutator...
                                            CoDiViewStateReducer().reduce(
                                                item = mutableItem
                                            ).let { setMutableProperties ->
                                                // ...then append item
                                                list.add(setMutableProperties)
                                            }
                                        }
                                    } else {
                                        // Just append to list
                                        list.add(listItem)
                                    }
                                }
                            }.toList()
                        )
                    )
                }
            }
        }
    }

    /**
     * Re-derives the visible list for the selected tab, adding date headers in both branches.
     * Index 0 keeps unprocessed items whose status is not -1, and other indexes go through
     * filterByStatus. Nothing is removed here directly: an item leaves the result only when its
     * status or isProcessed no longer passes the tab's filter.
     */
    override suspend fun deleteFromInside(
        sourceList: Resource<List<CoDiProcessingResultModel>>,
        selectedIndex: Int,
    ): Flow<Resource<List<CoDiProcessingResultModel>>> {
        return flow {
            when (sourceList) {
                is Resource.Failure -> emit(Resource.Failure())
                is Resource.Loading -> emit(Resource.Loading())
                is Resource.Idle -> emit(Resource.Idle)
                is Resource.Success -> {
                    when (selectedIndex) {
                        0 -> {
                            emit(
                                Resource.Success(
                                    listOf(
                                        addGroupHeaders(
                                            list = sourceList.data.filter {
                                                it.status != -1 && it.isProcessed.not()
                                            }
                                        )
                                    ).flatten()
                                )
                            )
                        }

                        else -> {
                            emit(
                                Resource.Success(
                                    listOf(
                                        addGroupHeaders(
                                            list = filterByStatus(
                                                list = sourceList.data,
                                                status = selectedIndex
                                            )
                                        )
                                    ).flatten()
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
