/*
 * Passes each received list of bank-catalog entries to the use case's saveBanksCatalog.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry

class SaveBanksCatalogCollector(
    private val impl: ProcessingNotificationsUseCaseImpl
) : FlowCollector<List<BankCatalogEntry>> {
    override suspend fun emit(value: List<BankCatalogEntry>) {
        // Empty lists are dropped, so an empty result never triggers a save.
        if (value.isNotEmpty()) {
            impl.saveBanksCatalog(value)
        }
    }
}
