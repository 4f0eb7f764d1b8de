/*
 * Saves a freshly fetched bank catalog without emitting it, as a background refresh after cached
 * entries were already shown; an empty result is ignored, so the stored catalog stays.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry

internal class LambdaOneCollector(
        private val impl: ConsultMessageUseCaseImpl
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val finalResult =
                value.let { result -> result as List<BankCatalogEntry> }
            if (finalResult.isNotEmpty()) {
                impl.saveBankCatalog(finalResult)
            }
        }
    }
