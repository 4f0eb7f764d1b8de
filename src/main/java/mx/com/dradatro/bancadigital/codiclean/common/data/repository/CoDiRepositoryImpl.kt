/*
 * Wraps a remote bank service and two local DAO handlers, turning each outcome into a Result2
 * inside a flow. The network methods map a failed HTTP status, an empty body, a nonzero
 * codigoOperacion or a thrown exception to Result2.Error, mostly with the generic service-error
 * string. The local reads pass the DAO results through. The flow methods are cold, so no request
 * or query starts until a caller collects the flow. saveBanks alone returns nothing and reports no
 * failure to its caller.
 */
package mx.com.dradatro.bancadigital.codiclean.common.data.repository

import ObmeVia.banks.BanksResponse
import ObmeVia.banks.SystemRequest
import ObmeVia.codi8.CodiService
import ObmeVia.registration2.RegisterSubsequentRequest
import ObmeVia.registration2.RegisterSubsequentResponse
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.data.database.handler2.DaoHandler
import mx.com.dradatro.bazdigitalmovil.R

class CoDiRepositoryImpl(
        private val context: Context,
        private val service: CodiService,
        private val codiDataInteractor: DaoHandler<CoDiDataLocalModel2>,
        private val banksCatalogInteractor: DaoHandler<CoDiMessageModel>
) : CoDiRepository {

    /**
     * Each path emits exactly one Result2, so a collector can take the first value as the whole
     * answer.
     */
    override suspend fun fetchConsultDetail(request: RegisterSubsequentRequest): Flow<Result2<RegisterSubsequentResponse>> = flow {
        try {
            val response = service.registerSubsequentCodi(request)
            if (response.isSuccessful) {
                response.body()?.let { responseBody ->
                    if (responseBody.codigoOperacion != 0) {
                        // A nonzero codigoOperacion means the operation failed even though HTTP
                        // succeeded. For example, code 3 gives an Error carrying the service's own
                        // descripcion text, while code 0 gives Success.
                        val baseError = BaseError(responseBody.descripcion)
                        emit(Result2.Error(baseError))
                    } else {
                        emit(Result2.Success(responseBody))
                    }
                } ?: run {
                    // A successful status with a null body is still treated as a failure.
                    val errorMessage = context.getString(R.string.general_error_service)
                    val exception = BaseError(errorMessage)
                    emit(Result2.Error(exception))
                }
            } else {
                // This branch handles non-2xx statuses, so no body is parsed.
                val errorMessage = context.getString(R.string.general_error_service)
                val exception = BaseError(errorMessage)
                emit(Result2.Error(exception))
            }
        } catch (e: Exception) {
            val errorMessage = context.getString(R.string.general_error_service)
            // The caught exception is kept as the cause, but the user-facing text stays the
            // generic message.
            val exception = BaseError(errorMessage, exception = e)
            emit(Result2.Error(exception))
        }
    }

    override suspend fun getStoredBanks(): Flow<Result2<List<CoDiMessageModel>>> = flow {
        try {
            // collect suspends until the DAO flow completes, so this flow ends only when getAll's
            // flow does.
            banksCatalogInteractor.getAll().collect { result ->
                // Only success and error results are forwarded
                when (result) {
                    is Result2.Success -> emit(result)
                    is Result2.Error -> emit(result)
                    else -> {}
                }
            }
        } catch (e: Exception) {
            // A failure while reading the catalog ends the stream with a single generic Error.
            e.printStackTrace()
            val errorMessage = context.getString(R.string.general_error_service)
            val exception = BaseError(errorMessage, exception = e)
            emit(Result2.Error(exception))
        }
    }

    override suspend fun fetchBanksCatalog(request: SystemRequest): Flow<Result2<BanksResponse>> = flow {
        try {
            val response = service.fetchParticipatingInstitutions(request)
            if (response.isSuccessful) {
                response.body()?.let { responseBody ->
                    if (responseBody.codigoOperacion != 0) {
                        // This error has no message, so the response's descripcion is not passed
                        // on here as it is in fetchConsultDetail.
                        val baseError = BaseError()
                        emit(Result2.Error(baseError))
                    } else {
                        emit(Result2.Success(responseBody))
                    }
                } ?: run {
                    val errorMessage = context.getString(R.string.general_error_service)
                    val exception = BaseError(errorMessage)
                    emit(Result2.Error(exception))
                }
            } else {
                val errorMessage = context.getString(R.string.general_error_service)
                val exception = BaseError(errorMessage)
                emit(Result2.Error(exception))
            }
        } catch (e: Exception) {
            val errorMessage = context.getString(R.string.general_error_service)
            val exception = BaseError(errorMessage, exception = e)
            emit(Result2.Error(exception))
        }
    }

    /**
     * Both id and primaryKey go to the DAO unchanged to select the row.
     */
    override suspend fun getStoredBank(id: Long, primaryKey: String): Flow<Result2<CoDiDataLocalModel2>> = flow {
        try {
            // Every non-null result from getById is forwarded unchanged.
            codiDataInteractor.getById(id, primaryKey).collect { result ->
                if (result != null) emit(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val errorMessage = context.getString(R.string.general_error_service)
            val exception = BaseError(errorMessage, exception = e)
            emit(Result2.Error(exception))
        }
    }

    override suspend fun saveBanks(banks: List<CoDiMessageModel>) {
        try {
            // collect() with no action just runs the returned flow to completion, and any values
            // it emits are thrown away.
            banksCatalogInteractor.addAll(banks).collect()
        } catch (e: Exception) {
            // Exceptions stop here and are only printed, so the caller cannot tell a failed save
            // from a successful one.
            e.printStackTrace()
        }
    }

}
