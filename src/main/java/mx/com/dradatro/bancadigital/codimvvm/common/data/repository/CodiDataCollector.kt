/*
 * Lets retrieveCodiData pass the local source's values into its own flow builder, keeping their
 * order.
 */
package mx.com.dradatro.bancadigital.codimvvm.common.data.repository

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.Resource

// Forwards every resource from the local data source to the downstream collector.
class CodiDataCollector(
    private val downstream: FlowCollector<Resource<CoDiLocalData>>
) : FlowCollector<Resource<CoDiLocalData>> {
    override suspend fun emit(value: Resource<CoDiLocalData>) {
        // All three branches emit the same value, so Success, Failure and any other Resource reach
        // the downstream collector unchanged.
        when (value) {
            is Resource.Success -> downstream.emit(value)
            is Resource.Failure -> downstream.emit(value)
            else -> downstream.emit(value)
        }
    }
}
