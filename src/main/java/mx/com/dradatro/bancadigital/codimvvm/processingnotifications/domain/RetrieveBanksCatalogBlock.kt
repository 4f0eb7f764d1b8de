/*
 * Reads the repository's bank catalog and passes each result through BanksCatalogCollector to the
 * given collector.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import ObmeVia.banks.BankCatalogItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class RetrieveBanksCatalogBlock(private val useCase: ProcessingNotificationsUseCaseImpl) {

    suspend operator fun invoke(collector: FlowCollector<List<BankCatalogItem>>) {
        val originFlow = useCase.repository.getBanksCatalog()
        // catch only intercepts errors from upstream of it, not errors thrown by the collector.
        originFlow.catch { error -> BanksCatalogErrorHandler()(this, error) }
            .collect(BanksCatalogCollector(useCase, collector))
    }
}
