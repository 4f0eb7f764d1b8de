/*
 * Runs the unlock call on LockoutService and turns each response into ApiResult values for
 * collectors. The returned flow is cold. When collected, it first emits Idle, then calls
 * unlockUser, collects the service's flow and maps each response by its codigoOperacion. Zero
 * becomes Success. Other codes become a Failure holding a dialog or blocking exception, which
 * carries the response's description and folio. Exceptions raised inside the service's flow are
 * logged and emitted as a GenericErrorException failure.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.domain

import ObmeVia.result.ApiResult
import ObmeVia.service4.LockoutService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.common.data.service.exception.DialogErrorException
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException
import mx.com.dradatro.bancadigital.common.data.service.exception.UserBlockingByAttemptsException
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthFaceResponse

class UnlockUserImp(val repository: LockoutService) : UnlockUser {

    override suspend fun runUserUnlock(
        selfie: String,
        faceMap: String,
        userAgent: String,
        lowQuialityImage: String,
    ): Flow<ApiResult<AuthFaceResponse>> {
        // The flowOn at the end moves this whole block, including the service call and its
        // collection, onto Dispatchers.IO, while collectors keep their own context.
        return flow {
            // This is emitted before the service call, so a collector receives a first value even
            // if the call later fails or takes long.
            emit(ApiResult.Idle)
            val result = repository.unlockUser(selfie, faceMap, userAgent, lowQuialityImage)

            result.catch { error ->
                error.printStackTrace()
                // The failure goes to the outer flow's collector
                this@flow.emit(ApiResult.Failure(GenericErrorException()))
            }.collect {
                val description = it.descripcion
                val folio = it.folio
                // For example, a response with codigoOperacion -6072 becomes a
                // UserBlockingByAttemptsException failure, while an unlisted code such as 5 falls
                // to else and yields a DialogErrorException built without a title argument.
                when (it.codigoOperacion) {
                    0 ->
                        emit(ApiResult.Success(it))
                    -1195 ->
                        emit(
                            ApiResult.Failure(
                                DialogErrorException(
                                    title = "Algo sali\u00f3 mal...",
                                    descriptions = description,
                                    folio = folio,
                                    codigoOperacion = it.codigoOperacion,
                                ),
                            ),
                        )
                    -6072 ->
                        emit(
                            ApiResult.Failure(
                                UserBlockingByAttemptsException(
                                    descriptions = description,
                                    folio = folio,
                                ),
                            ),
                        )
                    -6074 ->
                        emit(ApiResult.Failure(DialogErrorException(
                                title = "Algo no nos queda claro…",
                                descriptions = description,
                                folio = folio
                            ))
                        )
                    else ->
                        emit(ApiResult.Failure(DialogErrorException(
                            descriptions = description,
                            folio = folio
                        )))
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}
