package mx.com.dradatro.bancadigital.codimvvm.chargemessages.data.repository

import ObmeVia.banks.BanksResponse
import ObmeVia.banks.SystemRequest
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Where the codimvvm charge-messages screens get their data: the stored CoDi record, the stored QR
 * messages (read, updated, stored again, deleted) and the banks' catalogue (stored, or fetched).
 */
interface ChargeMessageRepository {

    /** The stored CoDi record whose [where] field has [value]. */
    suspend fun getCodiLocalData(where: String, value: Long): Flow<Resource<CoDiDataLocalModel2>>

    /** The stored QR messages whose [where] field has [value]. */
    suspend fun getQrMessages(where: String, value: String): Flow<Resource<List<CoDiQrMessagesModel>>>

    suspend fun updateMessages(messages: List<CoDiQrMessagesModel>)

    suspend fun saveMessage(qrMessage: CoDiQrMessagesModel)

    /** Deletes the stored QR message with record id [messageId]. */
    suspend fun deleteMessage(messageId: Long)

    /** The stored banks' catalogue; empty when none is stored. */
    suspend fun retrieveBankCatalog(): List<BankCatalogEntry>

    suspend fun saveBankCatalog(bankCatalog: List<BankCatalogEntry>)

    suspend fun fetchBanksCatalog(request: SystemRequest): Flow<Resource<BanksResponse>>
}
