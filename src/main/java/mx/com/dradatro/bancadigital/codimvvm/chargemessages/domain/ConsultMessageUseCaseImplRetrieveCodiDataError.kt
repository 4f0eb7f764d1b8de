/*
 * Prints the failure's stack trace and emits nothing, so the receiving collector gets no Resource
 * for this error.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Manejador de errores de recopilación de flujo retrieveCodiData
 */
internal suspend fun FlowCollector<Resource<CoDiLocalData>>.retrieveCodiDataError(
        e: Throwable,
) {
    e.printStackTrace()
}
