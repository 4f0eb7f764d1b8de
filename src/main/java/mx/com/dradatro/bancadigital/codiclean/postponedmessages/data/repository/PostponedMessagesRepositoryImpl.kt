/*
 * Backs the postponed-message screens with local storage and one remote notice call. Session
 * records are read and deleted through one DaoHandler, and QR messages are saved through another.
 * Read, delete and notice calls return cold flows that do their work only when collected.
 * Failures, whether thrown or reported by the server, become Result2.Error values instead of being
 * rethrown.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.data.repository

import ObmeVia.codi3.CodiNoticeResponse
import ObmeVia.codi3.CodiTransactionRequest
import ObmeVia.notice.ProcessingNoticeApi
import ObmeVia.storage.SessionRecord
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.data.database.handler2.DaoHandler
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The Context is used only to resolve the general service error text.
 */
class PostponedMessagesRepositoryImpl(
    private val context: Context,
    private val service: ProcessingNoticeApi,
    private val codiNotificationsInteractor: DaoHandler<SessionRecord>,
    private val codiDataInteractor: DaoHandler<CoDiDataLocalModel2>,
    private val codiQrInteractor: DaoHandler<CoDiQrMessagesModel>
) : PostponedMessagesRepository {

    /**
     * Any exception thrown while collecting the DAO flow ends it with one Result2.Error that
     * carries the exception.
     */
    override suspend fun retrievePostponedMessages(): Flow<Result2<List<SessionRecord>>> = flow {
        try {
            codiNotificationsInteractor.getAll().collect { result ->
                // Only success and error results are forwarded
                if (result is Result2.Success || result is Result2.Error) {
                    emit(result)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            emit(
                Result2.Error(
                    BaseError(
                        context.getString(R.string.general_error_service),
                        exception = ex
                    )
                )
            )
        }
    }

    override suspend fun saveMessage(message: CoDiQrMessagesModel) {
        try {
            // Collecting runs the add to completion, with "_id" as the key column. Results are
            // discarded and exceptions are only printed, so callers get no failure signal.
            codiQrInteractor.add(message, "_id").collect()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override suspend fun deleteMessage(messageId: Long): Flow<Result2<Unit>> = flow {
        try {
            // Success is emitted once delete returns without throwing, whether or not a row
            // with that id existed.
            codiNotificationsInteractor.delete(messageId, "_id")
            emit(Result2.Success(Unit))
        } catch (ex: Exception) {
            ex.printStackTrace()
            // This error carries a default BaseError without the service message.
            emit(Result2.Error(BaseError()))
        }
    }

    override suspend fun processingNotice(request: CodiTransactionRequest): Flow<Result2<CodiNoticeResponse?>> = flow {
        try {
            val response = service.sendProcessingNotice(request)
            if (response.isSuccessful) {
                // The body is checked in order. A nonzero codigoOperacion wins and keeps its code:
                // 5 gives Error(code = 5) even with returnCode "00". Only codigoOperacion 0 with
                // returnCode "00" is Success. An empty body gives the general error.
                response.body()?.let { body ->
                    if (body.codigoOperacion != 0) {
                        emit(
                            Result2.Error(
                                BaseError(
                                    cause = body.descripcion,
                                    code = body.codigoOperacion
                                )
                            )
                        )
                    } else if (body.returnCode == "00") {
                        emit(Result2.Success(body))
                    } else {
                        emit(Result2.Error(BaseError(body.descripcion)))
                    }
                } ?: emit(
                    Result2.Error(
                        BaseError(context.getString(R.string.general_error_service))
                    )
                )
            } else {
                // A non-2xx HTTP status is reported with the general error text.
                emit(Result2.Error(BaseError(context.getString(R.string.general_error_service))))
            }
        } catch (ex: Exception) {
            // Network or parsing exceptions keep the exception inside the error.
            emit(Result2.Error(BaseError(context.getString(R.string.general_error_service), exception = ex)))
        }
    }
}
