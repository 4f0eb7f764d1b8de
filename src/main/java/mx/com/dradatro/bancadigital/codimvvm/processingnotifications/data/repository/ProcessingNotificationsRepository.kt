package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.data.repository

import ObmeVia.banks.BankData
import ObmeVia.banks.BanksResponse as BanksCatalogResponse
import ObmeVia.banks.SystemRequest as BanksCatalogRequest
import ObmeVia.storage.SessionRecord as NotificationRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Where the codimvvm processing-notifications screens get their data: the stored notifications,
 * the stored CoDi record, and the banks' catalogue (fetched and stored). The second group is the
 * same operations under the names the use case calls them by.
 */
interface ProcessingNotificationsRepository {

    suspend fun saveBanksInfo(banks: List<BankCatalogEntry>)

    suspend fun retrieveProcessingNotifications(): Flow<Resource<List<NotificationRecord>>>

    suspend fun retrieveCodiData(id: Long, primaryKey: String): Flow<Resource<CoDiLocalData>>

    /** Deletes the stored notification with record id [id]. */
    suspend fun deleteCodiData(id: Long)

    suspend fun saveProcessingNotification(notification: NotificationRecord)

    suspend fun fetchBanksCatalog(request: BanksCatalogRequest): Flow<Resource<BanksCatalogResponse>>

    suspend fun retrieveBanksCatalog(): Flow<Resource<List<BankCatalogEntry>>>

    // The use case's names.

    suspend fun loadCodiData(id: Long, primaryKey: String) = retrieveCodiData(id, primaryKey)

    suspend fun deleteNotification(id: Long) = deleteCodiData(id)

    suspend fun saveNotification(notification: NotificationRecord) = saveProcessingNotification(notification)

    suspend fun saveBanks(banks: List<BankCatalogEntry>) = saveBanksInfo(banks)

    suspend fun getBanksCatalog() = retrieveBanksCatalog()

    /** The fetched catalogue's banks; a failed fetch gives an empty list. */
    suspend fun fetchBanks(request: BanksCatalogRequest): Flow<List<BankData>> =
        fetchBanksCatalog(request).map { result ->
            when (result) {
                is Resource.Success -> result.data.catalog.filterNotNull()
                else -> emptyList()
            }
        }
}
