package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.banks.BankData
import ObmeVia.messages.BanksCatalogueResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * What the charge-messages screens ask of the domain: the stored messages split into lists, the
 * pending ones checked against the server, the bank catalogue, the detail rows of a message, and
 * the list edits (undo, delete) the lists make.
 */
interface ConsultMessageUseCase {

    /** The stored messages: the QR records, the charge and QR lists, the header and the pending ones. */
    suspend fun getLocalMessages(): Flow<Resource<BanksCatalogueResponse>>

    /** The pending messages with their state from the server. */
    suspend fun getPendingMessages(
        pendingList: List<CoDiProcessingResultModel>
    ): Flow<Resource<List<CoDiProcessingResultModel>>>

    /** The banks' catalogue, to name the banks of a message. */
    suspend fun getBanksCatalogue(): Flow<List<BankData>>

    /** The list after an undo or delete of the row at [position]. */
    suspend fun refreshItems(
        sourceList: Resource<List<CoDiProcessingResultModel>>,
        refreshType: ConsultMessagesViewModel.RefreshType,
        position: Int,
        itemsToAdd: List<CoDiProcessingResultModel>
    ): Flow<Resource<List<CoDiProcessingResultModel>>>

    /** Stores the QR record of [message] again (a deleted message put back). */
    suspend fun saveMessage(message: CoDiProcessingResultModel, qrMessages: List<CoDiQrMessagesModel>)

    /** The label/value rows of the detail of [message]. */
    suspend fun getMessageDetail(
        message: CoDiProcessingResultModel,
        banks: List<BankData>,
        isQr: Boolean
    ): Flow<List<Pair<String, String>>>

    /** Writes the new state of [messages] into their QR records. */
    suspend fun updateMessages(messages: List<CoDiProcessingResultModel>, qrMessages: List<CoDiQrMessagesModel>)

    /** The list without the row at [position]. */
    suspend fun removeItem(
        sourceList: Resource<List<CoDiProcessingResultModel>>,
        position: Int
    ): Flow<Resource<List<CoDiProcessingResultModel>>>

    /** Deletes the stored message with database id [messageId]. */
    suspend fun deleteMessage(messageId: Long)

    /** The list without [message], for the search view where positions differ. */
    suspend fun removeItemFromSearch(
        sourceList: Resource<List<CoDiProcessingResultModel>>,
        message: CoDiProcessingResultModel
    ): Flow<Resource<List<CoDiProcessingResultModel>>>
}
