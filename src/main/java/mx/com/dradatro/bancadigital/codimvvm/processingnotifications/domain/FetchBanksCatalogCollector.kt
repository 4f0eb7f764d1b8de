/*
 * Turns each bank-catalog result into a plain bank list for the downstream collector. A success
 * passes its banks on, a failure becomes an empty list, and any other state emits nothing.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import ObmeVia.bankcatalog.BankCatalogItem
import ObmeVia.bankcatalog.BanksCatalogResponse
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.common.base.Resource

class FetchBanksCatalogCollector(
    private val downstream: FlowCollector<List<BankCatalogItem>>
) : FlowCollector<Resource<BanksCatalogResponse>> {
    override suspend fun emit(value: Resource<BanksCatalogResponse>) {
        when (value) {
            is Resource.Success -> downstream.emit(value.data.banks)
            is Resource.Failure -> {
                // The message is built but not used any further
                val message = "error: " + value.error.message
                // Failures reach downstream as an empty list, not as an error.
                downstream.emit(emptyList())
            }
            else -> Unit
        }
    }
}
