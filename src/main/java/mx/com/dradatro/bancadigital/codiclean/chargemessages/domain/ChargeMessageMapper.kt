/*
 * Turns stored encrypted QR message rows into processing results by parsing each row with the
 * operation id and source account taken from the CoDi data.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel

class ChargeMessageMapper {

    fun toProcessingResults(
        encList: List<CoDiQrMessagesModel>,
        coDiData: CoDiDataLocalModel2,
    ): List<CoDiProcessingResultModel> {
        // One result is produced per entity, in input order, and each result carries the entity's
        // timestampValue as its databaseId, which ChargeMessageSaver later uses to find the row
        // again.
        return encList.map { entity ->
            CoDiNotificationParser().parseQrResult(
                databaseId = entity.timestampValue,
                hotWord = coDiData.operationId,
                keySource = coDiData.sourceAccount,
                encStr = entity.messageText
            )
        }.toList()
    }
}
