/*
 * Turns repository flows into ApiResult flows for WebTorPresenter callers. Each method collects
 * one upstream flow from a lazily created TorRepositoryImpl. An item whose codigoOperacion is
 * nonzero becomes a Failure carrying BadResponseException, and a zero code becomes a Success. An
 * upstream exception becomes a Failure carrying GenericServiceErrorException. Upstream work runs
 * on Dispatchers.IO through flowOn, and nothing runs until a caller collects.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.ConvData
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.tor.repository.TorRepository
import mx.com.dradatro.bancadigital.tor.repository.TorRepositoryImpl

internal class WebTorPresenterImpl : WebTorPresenter {

    /**
     * The repository is built on first access rather than with the presenter, and later calls
     * reuse that same instance.
     */
    val repository: TorRepository by lazy { TorRepositoryImpl() }

    override suspend fun getFileConv(): Flow<ApiResult<ConvData>> {
        return flow {
            repository.getCoexistenceStatus()
                .catch {
                    // The catch sees only exceptions from the repository flow, not ones thrown in
                    // the collect block below. After emitting its single Failure, the outer flow
                    // completes.
                    it.printStackTrace()
                    // Errors are reported on the outer flow, not the upstream one
                    this@flow.emit(ApiResult.Failure(GenericServiceErrorException()))
                }
                .collect { response ->
                    if (response.codigoOperacion != 0) {
                        // For example, codigoOperacion 5 gives a Failure carrying descripcion,
                        // folio and the code 5; only 0 reaches the Success branch.
                        emit(
                            ApiResult.Failure(
                                BadResponseException(
                                    descriptions = response.descripcion,
                                    folio = response.folio,
                                    codigoOperacion = response.codigoOperacion
                                )
                            )
                        )
                    } else {
                        emit(ApiResult.Success(response))
                    }
                }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun startApplyTor(): Flow<ApiResult<ApplyTorResponse>> {
        return flow {
            // This applies the same mapping and error handling as getFileConv to
            // getApplyTorResult.
            repository.getApplyTorResult()
                .catch {
                    it.printStackTrace()
                    // Errors are reported on the outer flow, not the upstream one
                    this@flow.emit(ApiResult.Failure(GenericServiceErrorException()))
                }
                .collect { response ->
                    if (response.codigoOperacion != 0) {
                        emit(
                            ApiResult.Failure(
                                BadResponseException(
                                    descriptions = response.descripcion,
                                    folio = response.folio,
                                    codigoOperacion = response.codigoOperacion
                                )
                            )
                        )
                    } else {
                        emit(ApiResult.Success(response))
                    }
                }
        }.flowOn(Dispatchers.IO)
    }

}
