/*
 * Looks up the client's face photo status from the remote service and turns the service response
 * into one Result2, emitted on a cold flow. The session repository, service and mapper are each
 * built lazily on first use, and the service is built from the session repository. Operation code
 * 0 is mapped to a ClientPhotoModel. Every other outcome, including failed responses and thrown
 * exceptions, becomes an error.
 */
package mx.com.dradatro.bancadigital.credit.faceauthentication.data.repository

import ObmeVia.consultphoto.ConsultClientPhotoRequest
import ObmeVia.faceauth.FacePhotoService as ClientPhotoApi
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.mapper.ClientPhotoMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.credit.faceauthentication.data.model.ClientPhotoModel
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bazdigitalmovil.R

class FaceAuthenticationRepositoryImpl : FaceAuthenticationRepository {

    private val sessionDataRepository by lazy {
        SessionDataRepositoryImpl()
    }

    private val service by lazy {
        ClientPhotoApi.FacePhotoServiceBuilder(sessionDataRepository).build()
    }

    private val clientMapper by lazy {
        ClientPhotoMapper()
    }

    override suspend fun consultClientPhoto(request: ConsultClientPhotoRequest): Flow<Result2<ClientPhotoModel>> = flow {
        run {
            // This runs only when the flow is collected, so each new collection calls the service
            // again.
            val response = service.fetchFacePhoto(request)
            if (response.isSuccessful) {
                response.body()?.let { clientResponse ->
                    // Only operation code 0 carries a photo result; any other code reports the service's description
                    when(clientResponse.codigoOperacion) {
                        -1195 -> {
                            emit(Result2.Error(BaseError(cause = clientResponse.descripcion)))
                        }
                        -235 -> {
                            emit(Result2.Error(BaseError(cause = clientResponse.descripcion)))
                        }
                        0 -> {
                            emit(Result2.Success(data = clientMapper.toClientPhotoModel(clientResponse)))
                        }
                        else -> {
                            emit(Result2.Error(BaseError(cause = clientResponse.descripcion)))
                        }
                    }
                } ?: run {
                    // A successful response with no body falls back to the generic service error
                    // message.
                    emit(Result2.Error(BaseError(R.string.general_error_service.getString2())))
                }
            } else {
                emit(Result2.Error(BaseError(R.string.general_error_service.getString2())))
            }
        }
    }.catch { e ->
        if (e !is Exception) throw e
        emit(Result2.Error(BaseError(R.string.general_error_service.getString2(), exception = e)))
    }
}
