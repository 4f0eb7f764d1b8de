package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.banks.BanksResponse
import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * The stored CoDi record could not be read: the query answers with a failure, which its collector
 * turns into an empty record.
 */
suspend fun FlowCollector<Resource<CoDiDataLocalModel2>>.retrieveCodiDataErrorHandler() =
    emit(Resource.Failure())

/**
 * The banks' catalogue could not be fetched: the fetch answers with a failure, which the
 * catalogue's collector ignores, so no catalogue is emitted or stored.
 */
suspend fun FlowCollector<Resource<BanksResponse>>.fetchBanksCatalogErrorHandler() =
    emit(Resource.Failure())

/**
 * Hands a fetched banks' catalogue on to [flowCollector] as catalogue entries (each bank's code
 * and short name); failures and loading states hand nothing on.
 */
fun fetchBanksCatalogCollector(
    flowCollector: FlowCollector<List<BankCatalogEntry>>
): FlowCollector<Resource<BanksResponse>> = FlowCollector { result ->
    if (result is Resource.Success) {
        flowCollector.emit(
            result.data.banks.map { bank ->
                BankCatalogEntry().also { entry ->
                    entry.code = bank.code.toString()
                    entry.name = bank.name
                }
            }
        )
    }
}
