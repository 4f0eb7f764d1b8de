/*
 * Stores the encrypted message row whose timestampValue equals the result's databaseId, unchanged.
 * When no row matches, the error message is printed to standard output and nothing is written.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codiclean.chargemessages.data.repository.ChargeMessageRepository
import java.util.NoSuchElementException

class SaveMessageCodiUseCase(private val repository: ChargeMessageRepository) {

    suspend fun saveMessage(result: CoDiProcessingResultModel, encryptedMessages: List<CoDiQrMessagesModel>) {
        try {
            // Only the first matching row is inserted, and the result's own content is not written
            // into it, unlike in ChargeMessageSaver.
            val entity = encryptedMessages.first { it.timestampValue == result.databaseId }
            repository.insert(entity)
        } catch (nse: NoSuchElementException) {
            val cause = nse.cause ?: nse
            if (cause != null) {
                val msg = cause.message
                if (msg != null) {
                    println("saveMessagesCodi: $msg")
                }
            }
        }
    }
}
