/*
 * Re-emits each catalog list from the repository flow into the receiving collector; an upstream
 * failure only prints its stack trace and ends collection without emitting anything.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry as CoDiBaseBankName
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * Ciclo para recopilar Flow retrieveBanksCatalog
 */
internal suspend fun FlowCollector<List<CoDiBaseBankName>>.retrieveBanksCatalogBlock(
        impl: ConsultMessageUseCaseImpl,
) {
    impl.repository.getBanksCatalog()
            .catch { e -> e.printStackTrace() }
            .collect {
                emit(it)
            }
}
