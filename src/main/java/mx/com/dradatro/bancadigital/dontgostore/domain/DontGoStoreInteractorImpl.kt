/*
 * Turns the interactor's plain arguments into request objects for the DontGoStore operations and
 * passes each one to a DontGoStoreRepository, returning that repository's Observable unchanged.
 * Session values such as the device id and token code are read from one SessionDataRepository at
 * the moment each request is built, so they reflect whatever the session holds at call time,
 * including after clearSession. The app value from the user agent provider is attached to most
 * requests through withAplicacion. Three methods differ only in the action string they put on the
 * same enrollment request.
 */
package mx.com.dradatro.bancadigital.dontgostore.domain

import ObmeVia.model6.BaseResponse
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.dontgostore2.DontGoStoreRepository
import ObmeVia.dontgostore2.DontGoStoreRepositoryImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model8.CodeRequest
import ObmeVia.smssend.SMSSendRequest
import ObmeVia.zoom.ZoomGlobalState
import com.jalvolia.sdk.JalvoLiaSDK
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ActivationRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.AddressRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.BiometricRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DatosBasicos
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DeviceRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ElectionRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.EnrollmentRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ClientAliasResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.IdentityScanResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import org.joda.time.DateTime
import rx.Observable

/**
 * Implementación de DontGoStoreInteractor que construye las peticiones
 * del módulo DontGoStore y las envía al repositorio.
 */
class DontGoStoreInteractorImpl : DontGoStoreInteractor {

    // Reinicia el estado de sesión local
    override fun clearSession() =
        connectionRepository.setSessionData(null)

    // Repositorio de sesión para gestionar sessionData
    val connectionRepository: SessionDataRepository = SessionDataRepositoryImpl()

    // Proveedor del valor de aplicación que se envía en cada petición
    val appRepository: UserAgentProvider by lazy { DefaultUserAgentProvider() }

    // Repositorio para las operaciones de DontGoStore
    val dontGoStoreRepository: DontGoStoreRepository by lazy {
        // The repository receives the same session instance that this class reads from and that
        // clearSession resets, so both work on one session state. Being lazy, it is created on
        // first use rather than with the interactor.
        DontGoStoreRepositoryImpl(connectionRepository)
    }

    /**
     * Actualizar datos básicos
     */
    override fun updateBasicData(datosBasicos: DatosBasicos, folioConsulta: String, correo: String): Observable<ZoomFolioResponse> {
        // Same request shape as updateIneData and generaFolioBasicos: all three set client, folio,
        // email and device id, then call generateFolio. The action string is the only field that
        // separates them in the request.
        val request = EnrollmentRequest()
        request.setAction("ACTUALIZA_DATOS_BASICOS")
        request.setClient(datosBasicos)
        request.setEnrollmentFolio(folioConsulta)
        request.setEmail(correo)
        request.setInfoHash(connectionRepository.deviceId)
        return dontGoStoreRepository.generateFolio(request)
    }

    override fun updateIneData(datosBasicos: DatosBasicos, folioConsulta: String, correo: String): Observable<ZoomFolioResponse> {
        val request = EnrollmentRequest()
        request.setAction("ACTUALIZA_DATOS_INE")
        request.setClient(datosBasicos)
        request.setEnrollmentFolio(folioConsulta)
        request.setEmail(correo)
        request.setInfoHash(connectionRepository.deviceId)
        return dontGoStoreRepository.generateFolio(request)
    }

    /**
     * Consulta los datos basados en el folio de consulta.
     */
    override fun fetchFolioData(folioConsulta: String, correo: String): Observable<IdentityScanResponse> {
        // Unlike fetchFolioStatus, this sends closure "1" together with the email, and the
        // repository call returns an IdentityScanResponse instead of a ClientAliasResponse.
        val request = ActivationRequest()
        request.setEnrollmentFolio(folioConsulta)
        request.setClosure("1")
        request.setEmail(correo)
        request.setInfoHash(connectionRepository.deviceId)
        return dontGoStoreRepository.fetchIneFolioData(request)
    }

    /**
     * folioConsulta may be null here, and it is passed straight to setEnrollmentFolio.
     * generaFolioBasicosToken routes an existing folio through this same method, so both paths
     * build identical requests apart from that field.
     */
    override fun generaFolioBasicos(datosBasicos: DatosBasicos, correo: String, folioConsulta: String?): Observable<ZoomFolioResponse> {
        val request = EnrollmentRequest()
        request.setAction("DATOS_BASICOS")
        request.setClient(datosBasicos)
        request.setEnrollmentFolio(folioConsulta)
        request.setEmail(correo)
        request.setInfoHash(connectionRepository.deviceId)
        return dontGoStoreRepository.generateFolio(request)
    }

    /**
     * Obtiene el token de sesión de Zoom para el proceso de INE.
     */
    override fun fetchZoomSession(userAgent: String?): Observable<LicenseSessionResponse> {
        // The device license key is read from ZoomGlobalState as it stands when this runs, so it
        // must already be set before the call for the request to carry it.
        val request: DeviceRequest = DeviceRequest().withAplicacion(appRepository.userAgent)
        request.setDeviceLicenseKey(ZoomGlobalState.DeviceLicenseKeyIdentifier)
        // With a null userAgent, JalvoLia builds the user agent string from an empty session id.
        request.setUserAgent(userAgent ?: JalvoLiaSDK.createJalvoLiaAPIUserAgentString(""))
        return dontGoStoreRepository.fetchIneSessionToken(request)
    }

    /**
     * Consulta la licencia de Zoom con el dispositivo y el token de la sesión.
     */
    override fun fetchSessionToken(): Observable<LicenseSessionResponse> {
        // Although named for a session token, this builds a LicenseRequest and calls the
        // repository's fetchZoomLicense. requestZoomLicense is the method that calls
        // fetchSessionToken.
        val request = LicenseRequest()
        request.setDeviceId(connectionRepository.deviceId)
        request.withTokenCode(connectionRepository.tokenCode)
        request.withAplicacion(appRepository.userAgent)
        return dontGoStoreRepository.fetchZoomLicense(request)
    }

    /**
     * Consulta el token de sesión de Zoom con el user agent indicado.
     */
    override fun requestZoomLicense(userAgent: String): Observable<LicenseSessionResponse> {
        // Combines the session token code and device id with the Zoom device license key. Unlike
        // fetchZoomSession, it takes a non-null userAgent and sends it exactly as given, with no
        // JalvoLia fallback.
        val request: ContractDetailRequest = ContractDetailRequest()
            .withAplicacion(appRepository.userAgent)
            .withTokenCode(connectionRepository.tokenCode)
        request.setDeviceId(connectionRepository.deviceId)
        request.setDeviceLicenseKey(ZoomGlobalState.DeviceLicenseKeyIdentifier)
        request.setUserAgent(userAgent)
        return dontGoStoreRepository.fetchSessionToken(request)
    }

    /**
     * Envía el código de activación por SMS.
     */
    override fun sendSmsCode(number: String, whatsappExists: Boolean): Observable<CodeRequest> {
        // Builds the whole SMS request in one chain. It sets a fixed country value "52", a
        // timestamp formatted from the current DateTime, an empty cookie, and the session's device
        // id and token code.
        val request = SMSSendRequest()
            .setCountry("52")
            .setPhone(number)
            .setWhatsappExists(whatsappExists)
            .setTimeStamp(DateTime.now().toString("yyyMMmmHHss"))
            .setInfoHash(connectionRepository.deviceId)
            .setCookie("")
            .withAplicacion(appRepository.userAgent)
            .withTokenCode(connectionRepository.tokenCode)
        return dontGoStoreRepository.sendOtpCode(request as SMSSendRequest)
    }

    /**
     * Consulta el estado de un folio.
     */
    override fun fetchFolioStatus(folioConsulta: String): Observable<ClientAliasResponse> {
        // Closure is "0" here, against "1" in fetchFolioData. No email or token code is sent, only
        // the app value, the folio and the device id.
        val request: ElectionRequest = ElectionRequest().withAplicacion(appRepository.userAgent)
        request.setEnrollmentFolio(folioConsulta)
        request.setClosure("0")
        request.setInfoHash(connectionRepository.deviceId)
        return dontGoStoreRepository.fetchFolioStatus(request)
    }

    /**
     * Envía la dirección del cliente para el alta de cliente existente.
     */
    override fun updateAddress(
        folioConsulta: String,
        calle: String,
        numeroExterior: String,
        numeroInterior: String?,
        codigoPostal: String,
        colonia: String,
        idDelegacion: String,
        delegacion: String,
        idEstado: String,
        estado: String,
        numTelefono: String
    ): Observable<ClientAliasResponse> {
        val request: AddressRequest = AddressRequest().withAplicacion(appRepository.userAgent)
        request.setEnrollmentFolio(folioConsulta)
        request.setCountry(calle)
        request.setOutdoorNumber(numeroExterior)
        // When numeroInterior is null the setter is skipped, so the request keeps AddressRequest's
        // own value for that field. Every other address part is set unconditionally.
        if (numeroInterior != null) {
            request.setInteriorNumber(numeroInterior)
        }
        request.setPostalCode(codigoPostal.toString())
        request.setColony(colonia)
        request.setDelegationKey(idDelegacion)
        request.setDelegation(delegacion)
        request.setStateKey(idEstado)
        request.setState(estado)
        request.setPhoneNumber(numTelefono)
        return dontGoStoreRepository.registerExistingClient(request)
    }

    /**
     * Obtiene la licencia de ZOOM para el proceso de INE.
     */
    override fun fetchIneZoomLicense(folioConsulta: String?): Observable<LicenseSessionResponse> {
        // Sends an empty token code instead of the session's tokenCode, which every other
        // token-bearing request here uses.
        val request: ElectionRequest = ElectionRequest()
            .withAplicacion(appRepository.userAgent)
            .withTokenCode("")
        // folioConsulta is declared nullable but forced with !!, so a null folio throws
        // NullPointerException here before any request reaches the repository.
        request.setEnrollmentFolio(folioConsulta!!)
        return dontGoStoreRepository.fetchIneZoomLicense(request)
    }

    /**
     * Valida la prueba de vida (liveness detection).
     */
    override fun validateLiveness(
        fotografia: String,
        faceMap: String,
        folioConsulta: String,
        lowQualityImage: String
    ): Observable<BaseResponse> {
        // Only the app value and the four caller fields are set; no device id or token code is
        // taken from the session for this request.
        val request: BiometricRequest = BiometricRequest().withAplicacion(appRepository.userAgent)
        request.setPhoto(fotografia)
        request.setFaceMap(faceMap)
        request.setEnrollmentFolio(folioConsulta)
        request.setLowQuality(lowQualityImage)
        return dontGoStoreRepository.validateLiveness(request)
    }
}
