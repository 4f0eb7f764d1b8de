/*
 * Builds a bank catalog request from the platform name, the given tag, the user agent and the
 * session token code. It then fetches the catalog through CoDiRepository and reduces the result to
 * a plain list of BankData. An exception thrown upstream becomes an error result, and every result
 * that is not a success becomes an empty list, so collectors receive lists rather than Result2
 * values.
 */
package mx.com.dradatro.bancadigital.codiclean.common.domain

import ObmeVia.banks.BankData
import ObmeVia.banks.SystemRequest as CoDiBanksRequest
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import mx.com.dradatro.bancadigital.codiclean.common.data.repository.CoDiRepository
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2

class FetchBanksCatalogUseCase(
    private val repository: CoDiRepository,
    private val sessionDataRp: SessionDataRepository,
    private val applicationRp: UserAgentProvider,
    private val ioDispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(idTag: String): Flow<List<BankData>> {
        // The chained builder result is cast back to the request type that fetchBanksCatalog
        // expects.
        val requestBank = CoDiBanksRequest(
            "Android",
            idTag
        ).withAplicacion(applicationRp.getUserAgent()).withTokenCode(sessionDataRp.getTokenCode()) as CoDiBanksRequest

        // flowOn moves the fetch, catch and map onto ioDispatcher. A successful catalog of [A,
        // null, B] is emitted as [A, B].
        return repository.fetchBanksCatalog(requestBank)
            .catch { e ->
                e.printStackTrace()
                // A Throwable that is not an Exception is stored as a null exception in the
                // BaseError.
                emit(Result2.Error(BaseError(exception = e as? Exception)))
            }
            .map { result ->
                when (result) {
                    is Result2.Success -> result.data.catalog.filterNotNull()
                    is Result2.Error -> {
                        val errorMessage = "error: ${result.error.message}"
                        emptyList<BankData>()
                    }
                    else -> emptyList()
                }
            }
            .flowOn(ioDispatcher)
    }
}
