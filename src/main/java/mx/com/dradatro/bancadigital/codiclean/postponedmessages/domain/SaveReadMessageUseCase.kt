/*
 * Stores a scanned QR message as an unsent, encrypted record. The amount and origin account are
 * added to the JSON, which is encrypted with the operation id and source account and saved through
 * the repository on the IO dispatcher.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.data.repository.PostponedMessagesRepository
import org.json.JSONObject

class SaveReadMessageUseCase(
    private val repository: PostponedMessagesRepository,
) {

    suspend fun saveReadMessage(qrJson: String, originCLABE: String, amount: Double,
                                coDiLocalData: CoDiDataLocalModel): Unit = withContext(Dispatchers.IO) {
        // If parsing yields null, nothing is stored.
        val jsonMessage: JSONObject? = CodiFormatUtils().parseJson(qrJson) ?: return@withContext
        // The amount goes under key amo and the origin CLABE under accC, replacing any values
        // those keys already hold.
        jsonMessage?.put("amo", amount)
        jsonMessage?.put("accC", originCLABE)
        val coDiQrMessagesModel = CoDiQrMessagesModel()

        coDiQrMessagesModel.messageText = CodiCrypto().encryptWithKeys(
            coDiLocalData.operationId,
            coDiLocalData.sourceAccount,
            jsonMessage.toString()
        )
        coDiQrMessagesModel.realmIdValue = System.currentTimeMillis()
        coDiQrMessagesModel.sentValue = false
        // setAlert runs before the save, so it takes effect even if saveMessage then fails.
        CoDiUtils().setAlert(1, true)
        repository.saveMessage(coDiQrMessagesModel)

    }
}
