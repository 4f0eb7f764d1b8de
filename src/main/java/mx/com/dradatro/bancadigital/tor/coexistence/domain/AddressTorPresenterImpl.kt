package mx.com.dradatro.bancadigital.tor.coexistence.domain

import ObmeVia.postalcode.PostalCodeResponse
import ObmeVia.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.tor.repository.TorRepository
import mx.com.dradatro.bancadigital.tor.repository.TorRepositoryImpl

/**
 * Looks up the postal-code catalogue for the address screen and turns the reply into an ApiResult,
 * the same way as the other coexistence presenters.
 */
class AddressTorPresenterImpl : TorStatusSource {

    /**
     * Created on first access, so nothing is built until a lookup is made.
     */
    val repository: TorRepository by lazy { TorRepositoryImpl() }

    /**
     * [id] is the postal code (a missing one is sent empty) and [timeout] the country id.
     */
    override suspend fun fetchStatus(id: String?, timeout: Long): Flow<ApiResult<PostalCodeResponse>> =
        flow {
            repository.getLoanOffer(id.orEmpty(), timeout).catch {
                it.printStackTrace()
                // An upstream error becomes one generic Failure and the flow completes.
                emit(ApiResult.Failure(GenericServiceErrorException()))
            }.collect {
                // Only codigoOperacion zero is a Success.
                if (it.codigoOperacion != 0) {
                    emit(ApiResult.Failure(BadResponseException(
                        it.descripcion,
                        it.folio,
                        it.codigoOperacion
                    )))
                } else {
                    emit(ApiResult.Success(it))
                }
            }
        }.flowOn(Dispatchers.IO)
}
