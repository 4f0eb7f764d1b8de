/*
 * Wraps an upstream result flow. Each collection then sends its values through a new
 * ChargeMessagesMappingCollector, which merges them with localMessages before the caller's
 * collector sees them.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.Result2

class ChargeMessagesMappingFlow(
    private val flow: Flow<Result2<List<CoDiProcessingResultModel>>>,
    val localMessages :List<CoDiProcessingResultModel>
) : Flow<Result2<List<CoDiProcessingResultModel>>> {
    override suspend fun collect(collector: FlowCollector<Result2<List<CoDiProcessingResultModel>>>) {
        // The flow is cold, so each collect call runs the upstream flow again.
        flow.collect(ChargeMessagesMappingCollector(collector,this))
    }
}
