/*
 * Prints the stack trace of a QR message list flow failure and emits nothing, so the collector
 * receives no Resource for it.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Manejador de errores de recopilación de flujo retrieveQrMessages
 */
internal suspend fun FlowCollector<Resource<List<CoDiQrMessagesModel>>>.retrieveQrMessagesErrorOne(
    e: Throwable
) {
    e.printStackTrace()
}
