/*
 * Prints the stack trace of a processing result list flow failure; nothing is emitted, so the
 * receiving collector gets no Resource for it.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Manejador de errores de recopilación de flujo retrieveQrMessages
 */
internal suspend fun FlowCollector<Resource<List<CoDiProcessingResultModel>>>.retrieveQrMessagesErrorTwo(
    e: Throwable
) {
    e.printStackTrace()
}
