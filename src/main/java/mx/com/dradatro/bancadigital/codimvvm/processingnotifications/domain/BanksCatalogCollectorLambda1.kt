package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import ObmeVia.banks.BankCatalogItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * The catalogue fetched again because the stored one is out of date: a non-empty fetch is stored
 * and handed on, replacing the stored list the collector already received; an empty one is
 * ignored, so the stored list stays.
 */
class BanksCatalogCollectorLambda1(
    private val outer: BanksCatalogCollector,
) : FlowCollector<List<BankCatalogItem>> {
    override suspend fun emit(value: List<BankCatalogItem>) {
        if (value.isEmpty()) return
        outer.useCase.saveNotifications(value)
        outer.collector.emit(value)
    }
}
