/*
 * Turns repository flows into ApiResult streams. Each method first emits Idle, then collects the
 * repository flow. A response with codigoOperacion 0 becomes Success, and any other code becomes
 * Failure with a DialogErrorException carrying the response's descripcion and folio. An upstream
 * exception is printed and turned into a Failure with GenericErrorException.
 */
package mx.com.dradatro.bancadigital.accountsn2.domain

import ObmeVia.bonusmodel.CancelResponse
import ObmeVia.bonusmodel.OpeningResponse
import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.accountsn2.domain.repository.OpenNewAccountRepository
import mx.com.dradatro.bancadigital.common.data.service.exception.DialogErrorException
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException

class OpenNewAccountImp(val repository: OpenNewAccountRepository) : OpenNewAccount {
    override suspend fun runCreateAccountN2(
        longitud: Double?,
        latitud: Double?,
        token: String?,
        montoApertura: String?,
        producto: String?,
        subProducto: String?
    ): Flow<ApiResult<OpeningResponse>> = flow {
        // Idle goes out before the repository call, so collectors get a state before any response
        // arrives.
        emit(ApiResult.Idle)
        repository.createAccountN2(longitud, latitud, token, montoApertura, producto, subProducto)
            .catch {
                // This catch only handles exceptions from the repository flow, not ones thrown
                // inside the collect block below.
                it.printStackTrace()
                emit(ApiResult.Failure(GenericErrorException()))
            }.collect {
                // For example, codigoOperacion 0 gives Success(it), while 5 gives Failure carrying
                // descripcion and folio.
                when (it.codigoOperacion) {
                    0 -> emit(ApiResult.Success(it))
                    else -> emit(ApiResult.Failure(DialogErrorException(
                        descriptions = it.descripcion,
                        folio = it.folio
                    )))
                }
            }
    }

    /**
     * Uses the same Idle, catch and code-0 mapping as runCreateAccountN2, with no arguments for
     * validateRenapo.
     */
    override suspend fun runValidateRenapo(): Flow<ApiResult<CancelResponse>> = flow {
        emit(ApiResult.Idle)
        repository.validateRenapo()
            .catch {
            it.printStackTrace()
                emit(ApiResult.Failure(GenericErrorException()))
            }.collect {
                when (it.codigoOperacion){
                    0 -> emit(ApiResult.Success(it))
                    else -> emit(
                        ApiResult.Failure(
                            DialogErrorException(
                        descriptions = it.descripcion,
                        folio = it.folio
                    )
                    )
                    )
                }
            }
    }
}
