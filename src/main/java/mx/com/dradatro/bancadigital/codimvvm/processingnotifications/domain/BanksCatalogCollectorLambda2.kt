/*
 * Handles a freshly fetched bank catalog by saving a non-empty list through the use case and then
 * emitting it to the outer collector.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import ObmeVia.banks.BankCatalogItem
import kotlinx.coroutines.flow.FlowCollector

class BanksCatalogCollectorLambda2(
    private val outer: BanksCatalogCollector,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val banks = value as List<BankCatalogItem>
        // An empty result emits nothing.
        if (banks.isEmpty()) return
        // Store the fetched catalog before handing it downstream
        outer.useCase.saveNotifications(banks)
        outer.collector.emit(banks)
    }
}
