/*
 * Wraps the repository's domicile submission in a flow of ApiResult values. createConv passes its
 * arguments unchanged to sendDomicile and sorts each response by its operation code into success
 * or failure. Exceptions from the repository flow become a generic service failure, and the chain
 * runs on Dispatchers.IO.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CoexistenceResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.tor.repository.TorRepository
import mx.com.dradatro.bancadigital.tor.repository.TorRepositoryImpl

class CoexistencePresenterImpl: TorDomicileConvSource {
    /**
     * Built on first access by lazy, which synchronizes that first creation by default, so no
     * setup call is needed before createConv.
     */
    val repository: TorRepository by lazy { TorRepositoryImpl() }

    override suspend fun createConv(
        customerDomicile: CustomerDomicile,
        tipoTarjeta: String,
        email: String,
        creditLineTOR: Int,
        creditLineCdpTOR: Int,
        idSolicitud: String?,
        cdpDisponible: Int,
        cdpOcupada: Int,
        limCredMin: Int,
        limCredMax: Int
    ): Flow<ApiResult<CoexistenceResponse>> =
        flow {
            repository.sendDomicile(
                customerDomicile,
                tipoTarjeta,
                email,
                creditLineTOR,
                creditLineCdpTOR,
                idSolicitud,
                cdpDisponible,
                cdpOcupada,
                limCredMin,
                limCredMax
            ).catch {
                it.printStackTrace()
                // Any exception from the repository flow is printed and turned into one Failure
                // item, so callers get an ApiResult instead of the exception.
                emit(ApiResult.Failure(GenericServiceErrorException()))
            }.collect {
                // Only a codigoOperacion of zero counts as success; code 5, for example, gives a
                // Failure carrying 5 with the response's descripcion and folio.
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
