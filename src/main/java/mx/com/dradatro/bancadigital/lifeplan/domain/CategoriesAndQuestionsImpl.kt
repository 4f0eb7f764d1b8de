/*
 * Turns repository flows into ApiResult streams: each flow first emits Idle, then either Success
 * or a Failure built from the server's error fields or from a thrown exception. A nonzero
 * codigoOperacion marks a business error even when the network call itself succeeded. Work
 * upstream of flowOn runs on Dispatchers.IO, so the repository's service calls run off the
 * collector's dispatcher.
 */
package mx.com.dradatro.bancadigital.lifeplan.domain

import ObmeVia.model6.BaseResponse
import ObmeVia.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.common.data.service.exception.DialogErrorException
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionesLPResponse
import mx.com.dradatro.bancadigital.lifeplan.data.repository.LifePlanRepository

class CategoriesAndQuestionsImpl(
val repository: LifePlanRepository
) : CategoriesAndQuestions {
    override suspend fun evaluateArticle(
        idArticle: String,
        rate: Double
    ): Flow<ApiResult<BaseResponse>> {
        return flow {
            // Idle always comes first; a failed request is reported as a Failure after it.
            emit(ApiResult.Idle)

            repository.evaluateArticle(idArticle, rate)
                .catch {
                    it.printStackTrace()
                    // this@flow is required because inside catch the receiver collects
                    // BaseResponse values; emitting on the outer flow keeps the Failure in the
                    // ApiResult stream.
                    this@flow.emit(ApiResult.Failure(GenericErrorException()))
                }
                .collect { response ->
                    if (response.codigoOperacion != 0) {
                        emit(
                            ApiResult.Failure(
                                GenericErrorException(
                                    response.descripcion,
                                    response.folio
                                )
                            )
                        )
                    } else {
                        emit(ApiResult.Success(response))
                    }
                }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getCalificaciones(): Flow<ApiResult<CalificacionesLPResponse>> {
        return flow {
            emit(ApiResult.Idle)

            repository.getCalificaciones()
                .catch {
                    it.printStackTrace()
                    this@flow.emit(ApiResult.Failure(GenericErrorException()))
                }
                .collect { response ->
                    if (response.codigoOperacion != 0) {
                        // Unlike evaluateArticle, server errors here become DialogErrorException,
                        // so the exception type the caller receives differs between the two calls.
                        emit(
                            ApiResult.Failure(
                                DialogErrorException(
                                    response.descripcion,
                                    response.folio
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
