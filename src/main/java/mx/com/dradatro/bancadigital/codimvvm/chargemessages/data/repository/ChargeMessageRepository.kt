package mx.com.dradatro.bancadigital.codimvvm.chargemessages.data.repository

import ObmeVia.banks.BanksResponse
import ObmeVia.banks.SystemRequest
import ObmeVia.charge2.ChargeMessageRequest
import ObmeVia.charge2.ChargeMessagesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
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

    /** Asks the server for the state of the charge message [request] names. */
    suspend fun fetchChargeMessage(request: ChargeMessageRequest): Flow<Resource<ChargeMessagesResponse>>

    /** The stored QR messages whose [where] field has [value]. */
    suspend fun getQrMessages(where: String, value: String): Flow<Resource<List<CoDiQrMessagesModel>>>

    suspend fun updateMessages(messages: List<CoDiQrMessagesModel>)

    suspend fun saveMessage(qrMessage: CoDiQrMessagesModel)

    /** Deletes the stored QR message with record id [messageId]. */
    suspend fun deleteMessage(messageId: Long)

    /** The stored banks' catalogue; empty when none is stored. */
    suspend fun retrieveBankCatalog(): List<BankCatalogEntry>

    suspend fun saveBankCatalog(bankCatalog: List<BankCatalogEntry>)
    /** The stored banks' catalogue as a flow of one list (empty when none is stored). */
    fun getBanksCatalog(): Flow<List<BankCatalogEntry>> = flow { emit(retrieveBankCatalog()) }

    suspend fun fetchBanksCatalog(request: SystemRequest): Flow<Resource<BanksResponse>>
}
