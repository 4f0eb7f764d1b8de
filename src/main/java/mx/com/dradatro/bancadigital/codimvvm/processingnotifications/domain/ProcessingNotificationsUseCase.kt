package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import ObmeVia.banks.BankData
import ObmeVia.batch.NotificationsBatch
import ObmeVia.storage.SessionRecord as NotificationRecord
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * What the processing-notifications screens ask of the domain: the stored notifications, the
 * banks' catalogue, the detail rows of a notification and the list edits. The view model's names
 * (second group) are the use case's own operations (first group) under other names.
 */
interface ProcessingNotificationsUseCase {

    /** The banks' catalogue, fetched and stored. */
    suspend fun retrieveBanksCatalog(): Flow<List<BankData>>

    /** The list after an undo or delete of the row at [clickablePosition]. */
    suspend fun refreshSourceList(
        fetchResource: Resource<List<CoDiProcessingResultModel>>,
        refreshType: ConsultMessagesViewModel.RefreshType,
        clickablePosition: Int,
        sourceList: List<CoDiProcessingResultModel>
    ): Flow<Resource<List<CoDiProcessingResultModel>>>

    /** The stored notifications, as results and as records. */
    suspend fun retrieveProcessingNotifications(): Flow<Resource<NotificationsBatch>>

    /** Deletes the stored notification with record id [id]. */
    suspend fun deleteProcessingNotification(id: Long)

    /** The label/value rows of the detail of [model], its banks named from [bankItems]. */
    suspend fun arrangeChargeDetailInfo(
        model: CoDiProcessingResultModel,
        bankItems: List<BankData>
    ): Flow<List<Pair<String, String>>>

    /** Stores again the record of [model] among [notifications] (a removal undone). */
    suspend fun saveProcessingNotification(model: CoDiProcessingResultModel, notifications: List<NotificationRecord>)

    // The view model's names.

    suspend fun getBanks() = retrieveBanksCatalog()

    suspend fun getNotifications() = retrieveProcessingNotifications()

    suspend fun deleteNotification(id: Long) = deleteProcessingNotification(id)

    suspend fun getRefreshedItems(
        result: Resource<List<CoDiProcessingResultModel>>,
        refreshType: ConsultMessagesViewModel.RefreshType,
        position: Int,
        itemsToAdd: List<CoDiProcessingResultModel>
    ) = refreshSourceList(result, refreshType, position, itemsToAdd)

    suspend fun saveNotification(notification: CoDiProcessingResultModel, records: List<NotificationRecord>) =
        saveProcessingNotification(notification, records)

    suspend fun getDetailPairs(notification: CoDiProcessingResultModel, banks: List<BankData>) =
        arrangeChargeDetailInfo(notification, banks)
}
