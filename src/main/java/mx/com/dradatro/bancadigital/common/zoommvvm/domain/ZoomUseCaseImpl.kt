package mx.com.dradatro.bancadigital.common.zoommvvm.domain

import ObmeVia.zoom.ZoomGlobalState
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.zoom.AuthClientPhotoRequest
import ObmeVia.zoom.ZoomLicenseRequest
import ObmeVia.zoom.ZoomTokenRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.AuthenticatePhotoModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomLicenseModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomTokenModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.repository.ZoomRepository
import mx.com.dradatro.bancadigital.common.zoommvvm.data.repository.ZoomRepositoryImpl

class ZoomUseCaseImpl : ZoomInteractor {

    /**
     * The lazy delegates create each dependency on first use, which here happens on the IO
     * dispatcher inside a flow; one instance is then shared by all three calls.
     */
    private val appRepo: UserAgentProvider by lazy { DefaultUserAgentProvider() }
    private val sessionDataRepo: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
    private val repository: ZoomRepository by lazy { ZoomRepositoryImpl() }

    /**
     * Method in charge of authenticating the photo taken in the zoom session.
     * This method call the [ZoomRepository] to authenticate the photo
     * @param selfie String Current face image taken from the zoom session
     * @param faceMap String Current faceMap taken from the zoom session
     * @param userAgent String Current userAgent taken from the zoom session
     * @param flow String Current flow sent to the server
     * @return Flow<Result2<AuthenticatePhotoModel>> Returns the emitted server response; errors are only printed
     */
    override suspend fun authenticatePhoto(
        selfie: String,
        faceMap: String,
        userAgent: String,
        flow: String
    ): Flow<Result2<AuthenticatePhotoModel>> = flow {
        // The device license key is read from ZoomGlobalState at collection time, so it must be
        // set before this flow is collected; photoBack and folio are always sent empty.
        val requestBody = AuthClientPhotoRequest().apply {
            deviceLicenseKey = ZoomGlobalState.DeviceLicenseKeyIdentifier
            this.userAgent = userAgent
            fotografia = selfie
            facemap = faceMap
            fotografia2 = ""
            folio = ""
            flujo = flow
            aplicacion = appRepo.getUserAgent()
            tokenCode = sessionDataRepo.getTokenCode()
        }

        // The request is built inside the flow builder, so the token code and user agent are read
        // on each collection, not when the method is called; every collection sends a new request.
        repository.authenticatePhoto(requestBody)
            .catch { ex -> ex.printStackTrace() }
            .collect { emit(it) }

    }.flowOn(Dispatchers.IO)

    /**
     * Method in charge of collecting the new license
     * This method call the [ZoomRepository] to get the new license
     * @param infoHash String The information hash code returned from the latest Zoom token
     * @return Flow<Result2<ZoomLicenseModel>> Returns the emitted server response; errors are only printed
     */
    override suspend fun fetchLicense(infoHash: String?): Flow<Result2<ZoomLicenseModel>> = flow {
        val requestBody = ZoomLicenseRequest().apply {
            this.infoHash = infoHash
            aplicacion = appRepo.getUserAgent()
            tokenCode = sessionDataRepo.getTokenCode()
        }

        // flowOn(Dispatchers.IO) moves request building and the repository call off the
        // collector's context; values are still delivered on the collector's context.
        repository.fetchLicense(requestBody)
            .catch { ex -> ex.printStackTrace() }
            .collect { emit(it) }

    }.flowOn(Dispatchers.IO)


    /**
     * Method in charge of collecting the new server token with the current license
     * This method call the [ZoomRepository] to get the new server token
     * @param deviceLicenseKey String The current valid device licence key
     * @param userAgent String The current valid user agent key
     * @param infoHash String The current valid information hash key
     * @return Flow<Result2<ZoomTokenModel>> Returns the emitted server response; errors are only printed
     */
    override suspend fun fetchToken(
        deviceLicenseKey: String,
        userAgent: String,
        infoHash: String?
    ): Flow<Result2<ZoomTokenModel>> = flow {
        // The aplicacion field carries the app's own user agent, separate from the userAgent
        // argument taken from the session.
        val requestBody = ZoomTokenRequest().apply {
            this.deviceLicenseKey = deviceLicenseKey
            this.userAgent = userAgent
            this.infoHash = infoHash
            aplicacion = appRepo.getUserAgent()
            tokenCode = sessionDataRepo.getTokenCode()
        }

        repository.fetchToken(requestBody)
            .catch { ex -> ex.printStackTrace() }
            .collect { emit(it) }

    }.flowOn(Dispatchers.IO)

}
