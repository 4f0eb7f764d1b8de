/*
 * Handles a CoDi data flow error by printing its stack trace and emitting nothing, so the flow
 * completes without a value.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.Resource

class CodiDataErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<Resource<CoDiLocalData>>, error: Throwable) {
        error.printStackTrace()
    }
}
