/*
 * Handles a throwable from a flow of bank-catalog responses by printing its stack trace, and emits
 * nothing to that collector.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import ObmeVia.bankcatalog.BanksCatalogResponse
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.common.base.Resource

val onFetchBanksCatalogError: suspend FlowCollector<Resource<BanksCatalogResponse>>.(throwable: Throwable) -> Unit = { e ->
    e.printStackTrace()
}
