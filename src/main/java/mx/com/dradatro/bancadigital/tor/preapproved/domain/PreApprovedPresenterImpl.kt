package mx.com.dradatro.bancadigital.tor.preapproved.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardNumberPaymentRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.tor.repository.TorRepository
import mx.com.dradatro.bancadigital.tor.repository.TorRepositoryImpl

class PreApprovedPresenterImpl: PreApprovedPresenter {

    val repository: TorRepository by lazy { TorRepositoryImpl() }

    override suspend fun confirmCardSending(domicile: CustomerDomicile, backupResponseApplyTor: ApplyTorResponse, typeCard: String, email: String): Flow<ApiResult<CardNumberPaymentRequest>> {
        return flow {
            // Collection runs on Dispatchers.IO because of flowOn below, keeping the repository
            // call off the main thread.
            repository.applyTor(domicile, backupResponseApplyTor, typeCard, email)
                .catch {
                    it.printStackTrace()
                    // Any upstream failure becomes a single generic Failure result instead of
                    // propagating to the collector.
                    this@flow.emit(ApiResult.Failure(GenericServiceErrorException()))
                }
                .collect { response ->
                    if (response.codigoOperacion == 0) {
                        // Operation code 0 is the normal success case.
                        emit(ApiResult.Success(response))
                    } else if (response.codigoOperacion == -4188) {
                        // This operation code is also delivered as a successful result
                        emit(ApiResult.Success(response))
                    } else {
                        // Any other code becomes a Failure carrying the service description, folio
                        // and code for the caller to show.
                        emit(ApiResult.Failure(BadResponseException(response.descripcion, response.folio, response.codigoOperacion)))
                    }
                }
        }.flowOn(Dispatchers.IO)
    }
}
