/*
 * Turns the remote subsequent registration call and a local data lookup into cold flows of
 * Resource, so nothing runs until a caller collects. A registration ends in one of three ways:
 * success when the operation code is 0, a business failure carrying the server's description, or a
 * failure with the generic service message. The generic message covers HTTP errors, empty bodies
 * and thrown exceptions. The local lookup relays the data source's emissions through
 * CodiDataCollector and turns any thrown exception into a failure.
 */
package mx.com.dradatro.bancadigital.codimvvm.common.data.repository

import ObmeVia.codi8.CodiService
import ObmeVia.registration2.RegisterSubsequentRequest as SubsequentRegistrationRequest
import ObmeVia.registration2.RegisterSubsequentResponse as SubsequentRegistrationResponse
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.ErrorInfo
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.common.data.database.handler2.CodiDataInteractor
import mx.com.dradatro.bazdigitalmovil.R

class CoDiRepositoryImpl(
    private val context: Context,
    private val service: CodiService,
    private val codiDataInteractor: CodiDataInteractor<CoDiLocalData>
) : CodiRepository {

    override suspend fun signUpSubsequent(
        request: SubsequentRegistrationRequest
    ): Flow<Resource<SubsequentRegistrationResponse>> = flow {
        try {
            val response = service.signUpSubsequent(request)
            when {
                response.isSuccessful -> {
                    response.body()?.let {
                        when {
                            // Any code other than 0 is a rejection: a body with code 5 and
                            // description X yields a Failure with message X, while code 0 yields a
                            // Success holding the whole body.
                            it.codigoOperacion != 0 -> emit(
                                Resource.Failure(
                                    ErrorInfo(it.descripcion)
                                )
                            )

                            else ->
                                emit(Resource.Success(it))
                        }
                    } ?: run {
                        // Reached when the HTTP status is successful but the body is null.
                        emit(
                            Resource.Failure(
                                ErrorInfo(
                                    context.getString(
                                        R.string.general_error_service
                                    )
                                )
                            )
                        )
                    }
                }
                else -> emit(
                    Resource.Failure(
                        ErrorInfo(
                            context.getString(
                                R.string.general_error_service
                            )
                        )
                    )
                )
            }
        } catch (ex: Exception) {
            // The exception is kept in ErrorInfo alongside the generic message, so callers can
            // inspect the cause.
            emit(
                Resource.Failure(
                    ErrorInfo(
                        context.getString(
                            R.string.general_error_service
                        ), exception = ex
                    )
                )
            )
        }
    }

    override suspend fun retrieveCodiData(
        id: Long,
        primaryKey: String
    ): Flow<Resource<CoDiLocalData>> = flow {
        try {
            // CodiDataCollector wraps this flow's collector, so each value from the local source
            // is re-emitted into this flow in order.
            codiDataInteractor
                .getCodiData(id, primaryKey = primaryKey)
                .collect(CodiDataCollector(this))
        } catch (ex: Exception) {
            ex.printStackTrace()
            emit(
                Resource.Failure(
                    ErrorInfo(
                        context.getString(R.string.general_error_service),
                        exception = ex
                    )
                )
            )
        }
    }

}

/** The subsequent registration call under the name this repository uses for it. */
private suspend fun CodiService.signUpSubsequent(request: SubsequentRegistrationRequest) =
    registerSubsequentCodi(request)
