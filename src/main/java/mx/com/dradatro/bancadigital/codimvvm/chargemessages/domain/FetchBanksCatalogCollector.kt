/*
 * Turns a bank catalog resource into a plain list of banks. A success emits the response's banks
 * and a failure emits an empty list, so downstream still receives a list; any other state emits
 * nothing.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.bankcatalog.BankCatalogItem
import ObmeVia.bankcatalog.BanksCatalogResponse
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.common.base.Resource

class FetchBanksCatalogCollector(private val collector: FlowCollector<List<BankCatalogItem>>)
    : FlowCollector<Resource<BanksCatalogResponse>> {
    override suspend fun emit(value: Resource<BanksCatalogResponse>) {
        if (value is Resource.Success){
            collector.emit(value.data.banks)
        } else if (value is Resource.Failure){

            val error = "error: ${value.error.message}"

            collector.emit(emptyList())
        }
    }
}
