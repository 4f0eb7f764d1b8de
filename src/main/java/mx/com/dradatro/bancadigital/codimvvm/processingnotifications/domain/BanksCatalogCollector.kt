/*
 * Maps a cached bank catalog result to catalog items for a downstream collector. It fetches the
 * catalog through the use case when the cache is empty or when its first entry's updateStatus call
 * returns true.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import ObmeVia.banks.BankCatalogItem
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.common.base.Resource

class BanksCatalogCollector(
    val useCase: ProcessingNotificationsUseCaseImpl,
    val collector: FlowCollector<List<BankCatalogItem>>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not a Resource fails this unchecked cast.
        val resource = value as Resource<List<BankCatalogEntry>>
        when (resource) {
            is Resource.Success -> {
                val banks = resource.data
                if (banks.isNotEmpty()) {
                    // Only the code and name are copied, in list order.
                    val banksList = banks.map {
                        BankCatalogItem().apply {
                            setCode(it.bankCode())
                            setName(it.bankName())
                        }
                    }
                    this.collector.emit(banksList)

                    val bank = banks[0]
                    // Cached items are emitted before this check, so any refetch follows them.
                    if (bank.updateStatus(bank.currentStatus())) {
                        this.useCase.fetchBanksCatalog().collect(BanksCatalogCollectorLambda1(this))
                    }
                } else {
                    useCase.fetchBanksCatalog().collect(BanksCatalogCollectorLambda2(this))
                }
            }
            is Resource.Failure -> {
                "error: ${resource.error.message}"
                // A failure emits an empty list rather than nothing.
                val emptyList: List<BankCatalogItem> = emptyList()
                this.collector.emit(emptyList)
            }
            else -> {}
        }
    }
}
