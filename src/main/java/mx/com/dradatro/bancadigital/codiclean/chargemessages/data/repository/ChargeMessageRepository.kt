/*
 * Declares suspend operations for storing charge messages: a request-driven fetch returning a flow
 * of wrapped responses, single and bulk insert, delete by id, and a flow-based read of every
 * stored CoDiQrMessagesModel.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.data.repository

import ObmeVia.charge2.ChargeMessageRequest
import ObmeVia.charge2.ChargeMessagesResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.common.base.Result2

interface ChargeMessageRepository {
    suspend fun fetch(request: ChargeMessageRequest): Flow<Result2<ChargeMessagesResponse>>
    suspend fun deleteById(id: Long)
    suspend fun insertAll(list: List<CoDiQrMessagesModel>)
    suspend fun getAll(): Flow<Result2<List<CoDiQrMessagesModel>>>
    suspend fun insert(model: CoDiQrMessagesModel)
}
