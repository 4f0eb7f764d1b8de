/*
 * Wraps three ZoomService calls (photo authentication, session token and license) as flows of
 * Result. Each call follows the same path: call the service, check the HTTP success flag, then
 * check the body for null, then check codigoOperacion, and only then map the body into a model.
 * Failure paths emit Result.Error instead of throwing. The service and the mappers are created
 * lazily and shared by all three methods.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.data.repository

import ObmeVia.zoom.mapper.AuthenticatePhotoMapper
import ObmeVia.zoom.mapper.ZoomLicenseMapper
import ObmeVia.zoom.mapper.ZoomTokenMapper
import ObmeVia.zoom.AuthClientPhotoRequest
import ObmeVia.zoom.ZoomLicenseRequest
import ObmeVia.zoom.ZoomTokenRequest
import ObmeVia.zoom2.ZoomService
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2 as Result
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.AuthenticatePhotoModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomLicenseModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomTokenModel
import mx.com.dradatro.bancadigital.utils.extensions.getString
import mx.com.dradatro.bazdigitalmovil.R

class ZoomRepositoryImpl: ZoomRepository {

    private val sessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
    /**
     * Building the service reads sessionDataRepository, so the first access to service also
     * creates the session repository.
     */
    private val service: ZoomService by lazy { ZoomService.ZoomServiceBuilder(sessionDataRepository).build() }
    private val licenseMapper: ZoomLicenseMapper by lazy { ZoomLicenseMapper() }
    private val tokenMapper: ZoomTokenMapper by lazy { ZoomTokenMapper() }
    private val authMapper: AuthenticatePhotoMapper by lazy { AuthenticatePhotoMapper() }

    /**
     * Nothing runs until the returned flow is collected, and each new collection repeats the
     * network call. A body with codigoOperacion 0 becomes Success holding the mapped model.
     */
    override suspend fun authenticatePhoto(request: AuthClientPhotoRequest): Flow<Result<AuthenticatePhotoModel>> {
        return flow {
            try {
                val response = service.authenticatePhoto(request)

                if (response.isSuccessful) {
                    val model = response.body()

                    if (model != null) {
                        // Any operation code other than 0 is reported with the server's description and folio
                        if (model.codigoOperacion == 0) {
                            val mapped = authMapper.toAuthenticatePhotoModel(model)
                            emit(Result.Success(mapped))
                        } else {
                            emit(Result.Error(BaseError(model.descripcion, model.folio)))
                        }
                    } else {
                        // A successful HTTP response with a null body gets the same generic
                        // message as an HTTP failure, so the message alone can't tell these two
                        // cases apart.
                        emit(Result.Error(BaseError(getString(R.string.general_error_service))))
                    }
                } else {
                    emit(Result.Error(BaseError(getString(R.string.general_error_service))))
                }

            } catch (e: Exception) {
                // An exception thrown by the service call or the mapper becomes an Error that
                // carries the generic message along with the exception itself.
                emit(Result.Error(BaseError(getString(R.string.general_error_service), exception = e)))
            }
        }
    }

    /**
     * Follows the same path as authenticatePhoto but calls fetchSessionToken and maps with
     * tokenMapper. For example, a body with codigoOperacion 3 emits an Error built from its
     * descripcion and folio, not a token.
     */
    override suspend fun fetchToken(request: ZoomTokenRequest): Flow<Result<ZoomTokenModel>> {
        return flow {
            try {
                val response = service.fetchSessionToken(request)

                if (response.isSuccessful) {
                    val model = response.body()

                    if (model != null) {
                        if (model.codigoOperacion == 0) {
                            val mapped = tokenMapper.toZoomTokenModel(model)
                            emit(Result.Success(mapped))
                        } else {
                            emit(Result.Error(BaseError(model.descripcion, model.folio)))
                        }
                    } else {
                        emit(Result.Error(BaseError(getString(R.string.general_error_service))))
                    }
                } else {
                    emit(Result.Error(BaseError(getString(R.string.general_error_service))))
                }

            } catch (e: Exception) {
                emit(Result.Error(BaseError(getString(R.string.general_error_service), exception = e)))
            }
        }
    }

    /**
     * Follows the same path again, calling fetchZoomLicense. licenseMapper is reached only when
     * the HTTP call succeeded, the body is non-null and codigoOperacion is 0.
     */
    override suspend fun fetchLicense(request: ZoomLicenseRequest): Flow<Result<ZoomLicenseModel>> {
        return flow {
            try {
                val response = service.fetchZoomLicense(request)

                if (response.isSuccessful) {
                    val model = response.body()

                    if (model != null) {
                        if (model.codigoOperacion == 0) {
                            val mapped = licenseMapper.toZoomLicenseModel(model)
                            emit(Result.Success(mapped))
                        } else {
                            emit(Result.Error(BaseError(model.descripcion, model.folio)))
                        }
                    } else {
                        emit(Result.Error(BaseError(getString(R.string.general_error_service))))
                    }
                } else {
                    // When the HTTP status is not successful, the body is never read and the
                    // generic message is emitted instead.
                    emit(Result.Error(BaseError(getString(R.string.general_error_service))))
                }

            } catch (e: Exception) {
                emit(Result.Error(BaseError(getString(R.string.general_error_service), exception = e)))
            }
        }
    }

}
