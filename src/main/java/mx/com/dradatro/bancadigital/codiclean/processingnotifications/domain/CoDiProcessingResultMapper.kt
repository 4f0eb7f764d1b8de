/*
 * Turns a processing result whose notification is still encrypted into a parsed result by passing
 * that notification to CoDiNotificationParser with the reference and operation id from the stored
 * CoDi data.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2

class CoDiProcessingResultMapper {

    fun mapProcessingResult(
        model: CoDiProcessingResultModel,
        codiLocalData: CoDiDataLocalModel2
    ): CoDiProcessingResultModel {

        val notification = model.notifEncrypted

        // A new parser is created on each call, and nothing else from the input model is copied
        // into the returned result.
        val resultNotificationModel = CoDiNotificationParser()
            .parseProcessingResult(
                notification,
                codiLocalData.reference,
                codiLocalData.operationId
            )
        return resultNotificationModel
    }

}
