/*
 * Handles a throwable from a flow of bank-catalog entry results by printing its stack trace, and
 * emits nothing to that collector.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.common.base.Resource

val onRetrieveBanksCatalogError: suspend FlowCollector<Resource<List<BankCatalogEntry>>>.(throwable: Throwable) -> Unit = { e ->
    e.printStackTrace()
}
