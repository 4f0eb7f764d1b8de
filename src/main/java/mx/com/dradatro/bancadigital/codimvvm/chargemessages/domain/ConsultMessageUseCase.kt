package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import ObmeVia.messages.BanksCatalogueResponse
import kotlinx.coroutines.flow.Flow
import ObmeVia.charge2.ChargeMessagesResponse
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * What the charge-messages screens ask of the domain: the stored messages split into lists, the
 * pending ones checked against the server, the bank catalogue, the detail rows of a message, and
 * the list edits (undo, delete) the lists make. The view model's names (second group) are the
 * use case's own operations (first group) under other names.
 */
interface ConsultMessageUseCase {

    /** The stored messages: the QR records, the charge and QR lists, the header and the pending ones. */
    suspend fun getLocalMessages(): Flow<Resource<BanksCatalogueResponse>>

    /** The stored QR messages, read and checked as charge messages. */
    suspend fun retrieveQrMessages(): Flow<Resource<ChargeMessagesResponse>>

    /** The charge messages with their state from the server. */
    suspend fun fetchChargeMessages(
        chargeMessages: List<CoDiProcessingResultModel>
    ): Flow<Resource<List<CoDiProcessingResultModel>>>

    /** The banks' catalogue (stored, or fetched when none is stored), to name the banks of a message. */
    suspend fun retrieveBanksCatalog(): Flow<List<BankCatalogEntry>>

    /** The list after an undo or delete of the row at [selectedIndex]. */
    suspend fun refreshSourceList(
        sourceList: Resource<List<CoDiProcessingResultModel>>,
        refreshType: ConsultMessagesViewModel.RefreshType,
        selectedIndex: Int,
        updatedList: List<CoDiProcessingResultModel>
    ): Flow<Resource<List<CoDiProcessingResultModel>>>

    /** Stores the QR record of [parsedChargeMessage] again (a deleted message put back). */
    suspend fun saveMessageCodi(parsedChargeMessage: CoDiProcessingResultModel, qrMessages: List<CoDiQrMessagesModel>)

    /** The label/value rows of the detail of [chargeMessage]. */
    suspend fun arrangeChargeDetailInfo(
        chargeMessage: CoDiProcessingResultModel,
        bankCatalog: List<BankCatalogEntry>,
        showCodiVersion: Boolean
    ): Flow<List<Pair<String, String>>>

    /** Writes the new state of [chargeMessages] into their QR records. */
    suspend fun updateMessagesCodi(chargeMessages: List<CoDiProcessingResultModel>, qrMessages: List<CoDiQrMessagesModel>)

    /** The list without the row at [selectedIndex]. */
    suspend fun deleteFromInside(
        sourceList: Resource<List<CoDiProcessingResultModel>>,
        selectedIndex: Int
    ): Flow<Resource<List<CoDiProcessingResultModel>>>

    /** Deletes the stored message with database id [messageId]. */
    suspend fun deleteMessage(messageId: Long)

    /** The list without [item], for the search view where positions differ. */
    suspend fun deleteFromInsideSearchItem(
        sourceList: Resource<List<CoDiProcessingResultModel>>,
        item: CoDiProcessingResultModel
    ): Flow<Resource<List<CoDiProcessingResultModel>>>

    // The view model's names.

    suspend fun getPendingMessages(pendingList: List<CoDiProcessingResultModel>) = fetchChargeMessages(pendingList)

    suspend fun getBanksCatalogue() = retrieveBanksCatalog()

    suspend fun refreshItems(
        sourceList: Resource<List<CoDiProcessingResultModel>>,
        refreshType: ConsultMessagesViewModel.RefreshType,
        position: Int,
        itemsToAdd: List<CoDiProcessingResultModel>
    ) = refreshSourceList(sourceList, refreshType, position, itemsToAdd)

    suspend fun saveMessage(message: CoDiProcessingResultModel, qrMessages: List<CoDiQrMessagesModel>) =
        saveMessageCodi(message, qrMessages)

    suspend fun getMessageDetail(message: CoDiProcessingResultModel, banks: List<BankCatalogEntry>, isQr: Boolean) =
        arrangeChargeDetailInfo(message, banks, isQr)

    suspend fun updateMessages(messages: List<CoDiProcessingResultModel>, qrMessages: List<CoDiQrMessagesModel>) =
        updateMessagesCodi(messages, qrMessages)

    suspend fun removeItem(sourceList: Resource<List<CoDiProcessingResultModel>>, position: Int) =
        deleteFromInside(sourceList, position)

    suspend fun removeItemFromSearch(sourceList: Resource<List<CoDiProcessingResultModel>>, message: CoDiProcessingResultModel) =
        deleteFromInsideSearchItem(sourceList, message)
}
