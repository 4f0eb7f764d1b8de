/*
 * Wraps two repository flows, createTorConvenio and getTorStatus, as flows of ApiResult. Each call
 * collects the repository flow item by item. A codigoOperacion of 0 is emitted as Success, and any
 * other code becomes a Failure that carries descripcion, folio and the code. Exceptions from the
 * repository flow are printed and emitted as a GenericServiceErrorException failure. flowOn moves
 * the work to the IO dispatcher, and both calls use the same lazily created repository.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.domain

import ObmeVia.result.ApiResult
import ObmeVia.result.ApiResult.Failure
import ObmeVia.result.ApiResult.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.AddressTorResponse
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.CreateTorConvResponse
import mx.com.dradatro.bancadigital.tor.generic.BadResponseException
import mx.com.dradatro.bancadigital.tor.generic.GenericServiceErrorException
import mx.com.dradatro.bancadigital.tor.repository.TorRepository
import mx.com.dradatro.bancadigital.tor.repository.TorRepositoryImpl

class TypeCardPresenterImpl(
) : TorConvDataSource {

    /**
     * Built on first access and then reused, so both flows call the same TorRepositoryImpl
     * instance.
     */
    val repository: TorRepository by lazy { TorRepositoryImpl() }

    /**
     * A new LogInGatewayImpl is created on each call, and any exception it throws goes to
     * getConvInfo.
     */
    private fun readLogInIcu(): String {
        val logIn = LogInGatewayImpl().currentLogIn
        return logIn.icu
    }

    override suspend fun getCreateConv(): Flow<ApiResult<CreateTorConvResponse>> = flow {
        // Because catch sits before collect, it only handles errors from the repository flow, not
        // errors from the emits inside collect.
        repository.createTorConvenio().catch {
            it.printStackTrace()
            emit(Failure(GenericServiceErrorException()))
        }.collect { response ->
            if (response.codigoOperacion != 0) {
                // A code such as 5 or -1 becomes a failure. Only exactly 0 counts as success.
                emit(
                    Failure(
                        BadResponseException(
                            response.descripcion,
                            response.folio,
                            response.codigoOperacion
                        )
                    )
                )
            } else {
                emit(Success(response))
            }
        }
    }.flowOn(Dispatchers.IO)

    override suspend fun getConvInfo(): Flow<ApiResult<AddressTorResponse>> = flow {
        // Falls back to an empty ICU when the session data can't be read
        val icu = try {
            readLogInIcu()
        } catch (t: Throwable) {
            t.printStackTrace()
            ""
        }

        // Same mapping as getCreateConv, with the ICU, which may be empty, passed to the
        // repository.
        repository.getTorStatus(icu).catch {
            it.printStackTrace()
            emit(Failure(GenericServiceErrorException()))
        }.collect { response ->
            if (response.codigoOperacion != 0) {
                emit(
                    Failure(
                        BadResponseException(
                            response.descripcion,
                            response.folio,
                            response.codigoOperacion
                        )
                    )
                )
            } else {
                emit(Success(response))
            }
        }
    }.flowOn(Dispatchers.IO)

}
