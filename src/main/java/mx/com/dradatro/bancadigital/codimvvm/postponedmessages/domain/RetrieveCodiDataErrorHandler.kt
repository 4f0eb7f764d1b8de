/*
 * Handles an error raised while retrieving CoDi local data by printing its stack trace only.
 * Nothing is emitted to the collector.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.Resource

internal class RetrieveCodiDataErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<Resource<CoDiLocalData>>, e: Throwable) {
        e.printStackTrace()
    }
}
