/*
 * Turns the lockout service's question lookup for an identifier into a flow of ApiResult values,
 * with the upstream work run on Dispatchers.IO. Collectors first get Idle, then one result per
 * response, chosen by codigoOperacion: 0 becomes Success, and every other code becomes a Failure
 * whose exception carries descripcion and folio.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.domain

import ObmeVia.result.ApiResult
import ObmeVia.result.ApiResult.Failure
import ObmeVia.result.ApiResult.Idle
import ObmeVia.result.ApiResult.Success
import ObmeVia.service4.LockoutService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException
import mx.com.dradatro.bancadigital.common.data.service.exception.UserBlockingByAttemptsException
import mx.com.dradatro.bancadigital.common.data.service.exception.UserNotPhotoException
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.FolioAndQuestionResponse

class FolioAndQuestionGenerationImpl(
    val repository: LockoutService
) : LockoutRepository {
    private val logTag = "FolioAndQuestionGenerationImpl"

    override suspend fun folioAndQuestion(identified: String): Flow<ApiResult<FolioAndQuestionResponse>> =
        flow {
            // Emitted before the service call starts, so a collector can show a pending state.
            emit(Idle)
            // Upstream errors are printed and end the flow with a Failure after Idle.
            repository.getQuestion(identified)
                .catch {
                    it.printStackTrace()
                    // this@flow is needed because the catch block's own receiver only emits raw
                    // responses; non-Exception throwables are wrapped so Failure still gets an
                    // Exception.
                    this@flow.emit(Failure(it as? Exception ?: Exception(it)))
                }
                .collect { res ->
                    when (res.codigoOperacion) {
                        -6072 -> emit(
                            Failure(
                                UserBlockingByAttemptsException(
                                    res.descripcion,
                                    res.folio
                                )
                            )
                        )
                        -6071 -> emit(Failure(UserNotPhotoException(res.descripcion, res.folio)))
                        // For example, -6071 yields Failure(UserNotPhotoException), -6072 a
                        // blocking failure, 0 Success, and any other code a GenericErrorException.
                        0 -> emit(Success(res))
                        else -> emit(Failure(GenericErrorException(res.descripcion, res.folio)))
                    }
                }
        }.flowOn(Dispatchers.IO)
}
