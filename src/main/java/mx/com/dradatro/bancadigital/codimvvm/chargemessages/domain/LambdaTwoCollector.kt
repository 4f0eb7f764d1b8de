/*
 * Handles a fetched catalog when nothing was cached: a non-empty list is saved, then emitted
 * downstream; an empty list is neither saved nor emitted, so downstream receives nothing.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry

internal class LambdaTwoCollector(
    private val impl: ConsultMessageUseCaseImpl,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val recentResult =
            value.let { result -> result as List<BankCatalogEntry> }
        if (recentResult.isNotEmpty()) {
            impl.saveBankCatalog(recentResult)
            downstream.emit(recentResult)
        } else return
    }
}
