/*
 * Queries charge messages from a remote service and keeps CoDi QR messages in a local store. fetch
 * wraps one service call in a cold flow and turns every outcome into a Result2, and the shared
 * context supplies the generic error text. The local methods hand work to the QR message
 * DaoHandler. Their writes and delete only print exceptions and return nothing, so callers never
 * learn whether they failed.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.data.repository

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.data.database.handler2.DaoHandler
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.charge.ChargeQueryService
import ObmeVia.charge2.ChargeMessageRequest
import ObmeVia.charge2.ChargeMessagesResponse

class ConsultMessageRepositoryImpl(
    private val context: Context,
    private val service: ChargeQueryService,
    private val codiDataInteractor: DaoHandler<CoDiDataLocalModel2>,
    private val codiQrInteractor: DaoHandler<CoDiQrMessagesModel>
) : ChargeMessageRepository {
    /**
     * The service is only called when the returned flow is collected, and it is called again each
     * time the flow is collected.
     */
    override suspend fun fetch(request: ChargeMessageRequest): Flow<Result2<ChargeMessagesResponse>> =
        flow {

                //Respuesta al servicio
                val response = service.queryCharge(request)
                //Se valida el comportamiento del servicio
                when {
                    // A successful HTTP status alone is not enough: the body must exist and its
                    // operation code must equal 0.
                    response.isSuccessful -> {
                        //Se valida si la respuesta contiene el cuerpo
                        response.body()?.let {
                            when {
                                //Codigo de operacion de retorno es exitoso
                                it.codigoOperacion == 0 -> {
                                    emit(Result2.Success(it))
                                }
                                else -> {
                                    emit(Result2.Error(BaseError(it.descripcion)))
                                }
                            }
                        } ?: run {
                            emit(
                                Result2.Error(
                                    BaseError(
                                        cause = context.getString(
                                            R.string.general_error_service
                                        )
                                    )
                                )
                            )
                        }
                    }
                    else -> {
                        emit(
                            Result2.Error(
                                BaseError(
                                    cause = context.getString(
                                        R.string.general_error_service
                                    )
                                )
                            )
                        )
                    }
                }
        }.catch { e ->
            if (e !is Exception) throw e
            emit(
                Result2.Error(
                    BaseError(
                        cause = context.getString(
                            R.string.general_error_service
                        ), exception = e
                    )
                )
            )
        }

    /**
     * Local database operations
     */
    override suspend fun deleteById(id: Long) {
        try {
            // The id is matched against the column named "_id".
            codiQrInteractor.delete(id, "_id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A failed insert is swallowed after the stack trace is printed, so the caller cannot tell
     * that nothing was stored.
     */
    override suspend fun insertAll(qrMessages: List<CoDiQrMessagesModel>) {
        try {
            // addAll returns a cold Flow, so collect() is what actually runs the insert;
            // without it nothing is written.
            codiQrInteractor.addAll(qrMessages).collect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun getAll(): Flow<Result2<List<CoDiQrMessagesModel>>> = flow {
            codiQrInteractor.getAll().collect {
                // Only Success and Error values are forwarded, and any other Result2 subtype from
                // the handler is silently dropped.
                when (it) {
                    is Result2.Success -> {
                        emit(it)
                    }
                    is Result2.Error -> {
                        emit(it)
                    }
                    else -> {}
                }
            }
    }.catch { e ->
        if (e !is Exception) throw e
        // Errors thrown while reading are both printed and emitted as a generic error result,
        // unlike the write methods, which only print them.
        e.printStackTrace()
        emit(
            Result2.Error(
                BaseError(
                    cause = context.getString(R.string.general_error_service),
                    exception = e
                )
            )
        )
    }

    override suspend fun insert(qrMessage: CoDiQrMessagesModel) {
        try {
            // The values from the collected flow are ignored, so the caller only knows the add
            // failed if it throws.
            codiQrInteractor.add(qrMessage, "_id", qrMessage.getTimestampValue()).collect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
