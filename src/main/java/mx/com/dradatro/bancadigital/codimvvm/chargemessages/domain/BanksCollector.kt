/*
 * Turns a bank-catalog Resource into a list of code/name entries for the downstream collector, and
 * fetches the remote catalog when the cache is empty or stale. On Success with entries, copies are
 * emitted first; then, if the first entry's needsUpdate is true, a fetch is saved through
 * LambdaOneCollector without a second emission. With no entries, LambdaTwoCollector saves and
 * emits the fetched list.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry as BankItem
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.common.base.Resource

internal class BanksCollector(
    private val impl: ConsultMessageUseCaseImpl,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a Resource throws ClassCastException; Resource states other than
        // Success and Failure emit nothing.
        when (val resource = value as Resource<*>) {
            is Resource.Success -> {
                val resultFlow =
                    resource.data
                        .let { result -> result as List<BankCatalogEntry> }
                if (resultFlow.isNotEmpty()) {
                    // Each copy carries only code and name, so other fields keep BankItem's
                    // defaults.
                    val list = arrayListOf<BankItem>()
                    resultFlow.forEach { bcat ->
                        val bankItem = BankItem()
                        bankItem.code = bcat.code
                        bankItem.name = bcat.name
                        list.add(bankItem)
                    }
                    // Cached data reaches downstream before any refresh, and refreshed data is
                    // never emitted here.
                    downstream.emit(list.toList())
                    // Refresh the stored catalog only when the cached one is out of date
                    if (resultFlow[0].needsUpdate(resultFlow[0].lastUpdate)) {
                        impl.fetchBanksCatalog()
                            .collect(LambdaOneCollector(impl))
                    }
                } else {
                    impl.fetchBanksCatalog()
                        .collect(LambdaTwoCollector(impl, downstream))
                }
            }

            is Resource.Failure -> {
                val exception = resource.error

                val message = "error: ${exception.message}"

                // Downstream gets an empty list instead of the error.
                downstream.emit(listOf<Any>())
            }

            else -> {}
        }

    }

}
