package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * A stored catalogue that could not be read: like its sibling handlers, the error is only printed
 * and nothing is emitted, so the flow ends without a value.
 */
class BanksCatalogErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<BankCatalogEntry>>>, error: Throwable) {
        error.printStackTrace()
    }
}
