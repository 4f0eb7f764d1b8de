/*
 * Turns the repository's adviser lookup into a flow of ApiResult values. fetchRemoteConv passes
 * the advisor number to getBuroReport and splits each response on its operation code. Upstream
 * exceptions become a generic failure, and the work runs on Dispatchers.IO.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.domain

import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.tor.repository.TorRepository
import mx.com.dradatro.bancadigital.tor.repository.TorRepositoryImpl

class ResumTorPresenterImpl: TorRemoteConvSource{
    val repository: TorRepository by lazy { TorRepositoryImpl() }

    override suspend fun fetchRemoteConv(numberEmployedAdvisor: String): Flow<ApiResult<out AdviserInfoResponse>> =
        flow{
            repository.getBuroReport(
                numberEmployedAdvisor
            ).catch {
                // Logs the exception and emits a single GenericServiceErrorException failure in
                // its place.
                it.printStackTrace()
                emit(ApiResult.Failure(GenericServiceErrorException()))
            }.collect {
                // Any nonzero code, such as 3, yields a Failure carrying 3 with the descripcion
                // and folio; zero yields Success.
                if (it.codigoOperacion != 0) {
                    emit(ApiResult.Failure(BadResponseException(
                        it.descripcion,
                        it.folio,
                        it.codigoOperacion
                    )))
                } else {
                    emit(
                        ApiResult.Success(it)
                    )
                }
            }
        }.flowOn(Dispatchers.IO)
}
