/*
 * Loads the stored CoDi data and notification records, fetches the banks' catalogue, and turns
 * them into flows for a list of charge messages and a detail view of one message. retrieveCodiData
 * loads the stored data, derives its key, token and secret anew, and caches the copy in
 * codiLocalData. retrieveBanksCatalog and retrieveProcessingNotifications collect that flow before
 * they do their own work. encodeNotification and fetchBanksCatalog read the cached copy, so they
 * need a successful load to have happened first. toBatch filters and groups the records, and
 * arrangeChargeDetailInfo decodes one message into label and value rows.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import android.util.Log
import com.google.gson.Gson
import ObmeVia.config.UserAgentProvider as ApplicationRp
import ObmeVia.banks.BankData as BankItem
import ObmeVia.bankcatalog.CoDiBanksRequest
import ObmeVia.batch.NotificationsBatch
import ObmeVia.format2.StringFormatter as AmountFormatter
import ObmeVia.storage.SessionRecord as NotificationRecord
import ObmeVia.session.SessionDataRepository as SessionDataRp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCipher
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiDateFormatter
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiRequestBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiResultParser
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.codimvvm.processingnotifications.data.repository.ProcessingNotificationsRepository
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber as formatAccount
import mx.com.dradatro.bancadigital.common.util.toJsonObjectOrNull
import org.json.JSONObject

/**
 * Use case Class.
 */
class ProcessingNotificationsUseCaseImpl
    (
    internal val repository: ProcessingNotificationsRepository,
    private val sessionDataRp: SessionDataRp,
    private val applicationRp: ApplicationRp
) : ProcessingNotificationsUseCase {
    // Assigned only when retrieveCodiData gets a Success. Because it is lateinit, any read before
    // that throws UninitializedPropertyAccessException.
    private lateinit var codiLocalData: CoDiLocalData

    // Builds a copy of the stored CoDi data with key, token and secret derived anew.
    private fun copyCodiData(source: CoDiLocalData): CoDiLocalData {
        val clon = CoDiLocalData().apply {
            // The order matters: operationId is derived first, and the next line reads that new
            // value, not the source's.
            operationId = CoDiCipher().wrapKey(source.operationId)
            sourceAccount = CoDiCipher().deriveToken(operationId, source.sourceAccount)
            // Both operationId and sourceAccount here are the new object's derived values,
            // assigned on the two lines above.
            secret = CoDiCipher().encryptSecret(operationId, sourceAccount, source.secret)
        }
        return clon
    }

    private fun encodeNotification(
        payload: CoDiProcessingResultModel
    ): CoDiProcessingResultModel {
        // Decodes the payload's reference with the cached secret and operationId.
        // arrangeChargeDetailInfo then reads the resulting fields by their JSON keys.
        return CoDiResultParser().parse(payload.reference, codiLocalData.secret, codiLocalData.operationId)
    }

    // Inserts a header item before every run of messages that share the same formatted creation time.
    private fun groupByReference(sourceList: List<CoDiProcessingResultModel>): List<CoDiProcessingResultModel> {

        // Holds the formatted time of the most recent header, so a new header is added only when
        // the time changes.
        var reference = ""
        val resultList = arrayListOf<CoDiProcessingResultModel>()

        // Sorting first puts messages with equal formatted times next to each other, so each time
        // gets one header. For example, messages whose times format as A, A and B become header A,
        // m1, m2, header B, m3.
        for (chargeMessage in sourceList.sortedWith(ResultDateComparator())) {
            val localReference = CoDiDateFormatter().format(chargeMessage.creationTime)
            if (reference != localReference) {
                reference = localReference
                val resultModel = CoDiProcessingResultModel().apply {
                    isHeader = true
                    // A payment time of 0 means none is set, so the header shows the creation time
                    // instead.
                    paymentTime = if (chargeMessage.paymentTime == 0L) chargeMessage.creationTime else chargeMessage.paymentTime
                }
                resultList.add(resultModel)
            }
            resultList.add(chargeMessage)
        }
        return resultList
    }

    override suspend fun retrieveBanksCatalog(): Flow<List<BankItem>> {

        return flow {
            retrieveCodiData().collect {
                // After a failed load, retrieveCodiData emits a blank object without setting the
                // field. This guard skips that case, because fetchBanksCatalog would otherwise
                // read an uninitialized lateinit.
                if (!::codiLocalData.isInitialized) return@collect
                fetchBanksCatalog().collect { banks ->
                    saveNotifications(banks)
                    emit(banks)
                }
            }
        }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun refreshSourceList(
        fetchResource: Resource<List<CoDiProcessingResultModel>>,
        refreshType: ConsultMessagesViewModel.RefreshType,
        clickablePosition: Int,
        sourceList: List<CoDiProcessingResultModel>
    ): Flow<Resource<List<CoDiProcessingResultModel>>> {
        return flow {
            // Emits fetchResource as given, in a flow of one item.
            emit(fetchResource)
        }
    }

    override suspend fun retrieveProcessingNotifications(): Flow<Resource<NotificationsBatch>> {
        return flow {
            // Runs once for every value retrieveCodiData emits, including the blank fallback. Each
            // repository result is mapped through toBatch.
            retrieveCodiData().collect {
                repository.retrieveProcessingNotifications()
                    .collect { result -> emit(toBatch(result)) }
            }
        }
                .flowOn(Dispatchers.IO)
    }

    /**
     * The stored records as the list shows them, as the codiclean use case reads them: the
     * pending (status 2) records not yet expired, each a result keyed by its record id and carrying
     * its encrypted notice, grouped under date headers.
     */
    private fun toBatch(result: Resource<List<NotificationRecord>>): Resource<NotificationsBatch> =
        when (result) {
            is Resource.Success -> {
                // Keeps a record only if its status2 is 2 and isExpired, given the record's own
                // createdAt, returns false.
                val records = result.data.filter { it.status2 == 2 && !it.isExpired(it.createdAt) }
                val results = records.map { record ->
                    CoDiProcessingResultModel().apply {
                        /**
                         * databaseId comes from updatedAt. saveProcessingNotification matches
                         * records on this same field, so the two must stay in step.
                         */
                        databaseId = record.updatedAt
                        notifBodyText = record.value2
                        notifDate = record.createdAt
                        notifEncrypted = record.key
                    }
                }
                // The batch carries both the grouped list and the filtered records, and those
                // records are later passed to saveProcessingNotification.
                Resource.Success(NotificationsBatch(groupByReference(results), records))
            }
            is Resource.Failure -> result
            is Resource.Loading -> Resource.Loading
            is Resource.Idle -> Resource.Idle
        }

    override suspend fun deleteProcessingNotification(id: Long) {
        repository.deleteNotification(id)
    }

    override suspend fun arrangeChargeDetailInfo(
        model: CoDiProcessingResultModel,
        bankItems: List<BankItem>
    ): Flow<List<Pair<String, String>>> = flow {
        // Needs codiLocalData to be initialized. Gson leaves out null fields by default, and
        // JSONObject.get throws JSONException for a missing key, so a null field in the decoded
        // model makes the flow fail.
        val encodedModel = encodeNotification(model)
        val json =
            Gson()
                .toJson(encodedModel)
        // Becomes null when the JSON text does not parse as an object. In that case no rows are
        // added and an empty list is emitted.
        val modelJSON: JSONObject? = json.toJsonObjectOrNull()

        val detailList = arrayListOf<Triple<Int, String, String>>()

        if (modelJSON != null) {

            // Uses toInt, so a value under "e" that is not integer text throws
            // NumberFormatException.
            val status = CoDiRequestBuilder().statusDescription(modelJSON.get("e").toString().toInt())
            detailList.add(Triple(0, "Estado de proceso", status))
            detailList.add(Triple(1, "Folio", modelJSON.get("id").toString()))

            val requestTime = CoDiDateFormatter().formatDateTime(modelJSON.get("hs").toString().toLong())
            detailList.add(Triple(2, "Fecha y hora de solicitud", requestTime))

            // When "hp" is 0, the time comes from the model that was passed in, not from the
            // decoded one.
            val paymentTime = if (modelJSON.get("hp").toString().toLong() == 0L)
                CoDiDateFormatter().formatDateTime(model.paymentTime)
            else
                CoDiDateFormatter().formatDateTime(modelJSON.get("hp").toString().toLong())

            detailList.add(Triple(3, "Transacción realizada", paymentTime))

            val amount = AmountFormatter.formatUsdCurrency(modelJSON.get("mt").toString().toDouble())
            detailList.add(Triple(4, "Monto", amount))

            val concept = if (modelJSON.get("cc").toString().isBlank()) String.format("Sin concepto") else modelJSON.get("cc").toString()
            detailList.add(Triple(5, "Concepto", concept))

            val rastreo = if (modelJSON.get("cr").toString().isBlank()) "-" else modelJSON.get("cr").toString()
            detailList.add(Triple(6, "Rastreo", rastreo))

            val referencia = if (modelJSON.get("ref").toString().isBlank()) "0" else modelJSON.get("ref").toString()
            detailList.add(Triple(7, "Referencia numérica", referencia))

            // A row labelled "isHeader" marks a section, and its value holds the section's title.
            detailList.add(Triple(8, "isHeader", "INFORMACIÓN DEL VENDEDOR"))
            detailList.add(Triple(9, "Nombre", modelJSON.get("nbv").toString()))
            detailList.add(Triple(10, "Cuenta", formatAccount(modelJSON.get("cbv").toString())))
            // Compares the text of each bank id with "civ". When nothing matches, the name is
            // empty and row 11 is left out.
            val sellerBankName =
                bankItems
                .firstOrNull { it.id.toString() == modelJSON.get("civ").toString() }?.name ?: ""
            if (sellerBankName.isNotBlank())
                detailList.add(Triple(11, "Banco", sellerBankName))

            // The buyer section appears only when the buyer's name or account is not blank.
            if (modelJSON.get("nbc").toString().isNotBlank()
                || modelJSON.get("cbc").toString().isNotBlank()
            ) {
                detailList.add(Triple(12, "isHeader", "INFORMACIÓN DEL COMPRADOR"))
                detailList.add(Triple(13, "Nombre", modelJSON.get("nbc").toString()))
                detailList.add(Triple(14, "Cuenta", formatAccount(modelJSON.get("cbc").toString())))
                val buyerBankName =
                    bankItems
                    .firstOrNull { it.id.toString() == modelJSON.get("cic").toString() }?.name ?: ""
                if (buyerBankName.isNotBlank())
                    detailList.add(Triple(15, "Banco", buyerBankName))
            }

        }
        // The comparator sets the final order. The first number of each triple is then dropped, so
        // only label and value pairs are emitted.
        if (detailList.size > 1)
            detailList.sortWith(ChargeDetailComparator())

        emit(detailList.map { Pair(it.second, it.third) }.toList())
    }

    override suspend fun saveProcessingNotification(
        model: CoDiProcessingResultModel,
        notifications: List<NotificationRecord>
    ) {
        try {
            // first throws NoSuchElementException when no record has this record id. It is caught
            // below, so nothing is saved in that case.
            val notification = notifications.first { it.updatedAt == model.databaseId }
            repository.saveNotification(notification)
        } catch (e: NoSuchElementException) {
            e.cause?.message?.let { Log.e("saveProcessingNotif", it) }
        }
    }

    suspend fun fetchBanksCatalog(): Flow<List<BankItem>> = flow {
        // The request uses the cached operationId along with the application and the token code.
        // Errors from the repository are caught without emitting anything, so a failed fetch
        // completes with no value.
        repository.fetchBanks(
            CoDiBanksRequest(digestedData = "Android", localDataKey = codiLocalData.operationId)
                .withAplicacion(applicationRp.application)
                .withTokenCode(sessionDataRp.tokenCode) as CoDiBanksRequest
        ).catch { }
            .collect { emit(it) }
    }.flowOn(Dispatchers.IO)

    suspend fun retrieveCodiData(): Flow<CoDiLocalData> = flow {
        // An upstream error is replaced by one blank CoDiLocalData.
        repository.loadCodiData(0, "_id")
            .catch { this@flow.emit(CoDiLocalData()) }
            .collect {
                when(it) {
                    is Resource.Success -> {
                        // The copy is cached before it is emitted, so collectors can already read
                        // codiLocalData when they receive it.
                        codiLocalData = copyCodiData(it.data)
                        emit(codiLocalData)
                    }
                    else -> emit(CoDiLocalData())
                }
            }
    }

    /** Stores the banks' catalogue as it was read or fetched. */
    suspend fun saveBanksCatalog(banks: List<BankCatalogEntry>) = repository.saveBanks(banks)

    suspend fun saveNotifications(bankItems: List<BankItem>){
        // The timestamp is taken once, so every entry written in one call shares the same
        // updatedAt.
        val updatedAt = System.currentTimeMillis()
        repository.saveBanks(
            bankItems.mapIndexed { i, item ->
                BankCatalogEntry().apply {
                    // Position is the bank's index in the list. For example, banks [A, B] get
                    // positions 0 and 1.
                    position = i.toLong()
                    this.updatedAt = updatedAt
                    bankId = item.id
                    bankName = item.name
                }
            }
        )
    }
}
