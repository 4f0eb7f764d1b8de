/*
 * Writes processing results back into their stored message rows and saves them in one batch. Each
 * result is matched to its row by databaseId equal to timestampValue, serialized to JSON and
 * encrypted with the operation id and source account. The encrypted text then overwrites the row's
 * messageText in place. Results with no matching row are logged and skipped.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import android.util.Log
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codiclean.chargemessages.data.repository.ChargeMessageRepository
import java.util.NoSuchElementException

class ChargeMessageSaver(private val repository: ChargeMessageRepository) {

    suspend fun updateMessages(
        results: List<CoDiProcessingResultModel>,
        encryptedMessages: List<CoDiQrMessagesModel>,
        coDiData: CoDiDataLocalModel2,
    ) {
        val entities = mutableListOf<CoDiQrMessagesModel>()
        results.forEach { result ->
            try {
                // first throws NoSuchElementException when no row matches, and when timestamps
                // repeat only the first matching row is updated.
                val entity = encryptedMessages.first { it.timestampValue == result.databaseId }

                val qrJsonString = CoDiMessageBuilder().buildResultJson(
                    resultModel = result
                )

                // This mutates the object held in encryptedMessages, so the caller's list sees the
                // new text too.
                entity.messageText = CodiCrypto().encryptWithKeys(
                    hotWord = coDiData.operationId,
                    keySource = coDiData.sourceAccount,
                    message = qrJsonString
                )
                entities.add(entity)
            } catch (nse: NoSuchElementException) {
                val cause = nse.cause ?: nse
                if (cause != null) {
                    val msg = cause.message
                    if (msg != null) {
                        Log.e("updateMessagesCodi", msg)
                    }
                }
            }
        }

        // insertAll runs once after the loop, even when no entity was matched.
        repository.insertAll(entities)
    }
}
