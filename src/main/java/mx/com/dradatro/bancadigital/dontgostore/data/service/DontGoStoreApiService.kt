package mx.com.dradatro.bancadigital.dontgostore.data.service

import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.license.ContractDetailRequest
import ObmeVia.license.LicenseRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.model8.CodeRequest
import ObmeVia.smssend.SMSSendRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ActivationRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.AddressRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.BiometricRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DeviceRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ElectionRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.EnrollmentRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ClientAliasResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.IdentityScanResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import retrofit2.Retrofit
import rx.Observable

/**
 * Each method maps one POST endpoint, relative to the base URL set in BaseApiBuilder, to a JSON
 * body; results arrive as RxJava 1 Observables that emit the parsed response.
 */
interface DontGoStoreApiService {

    // ========== Enrollment/Activation Operations ==========

    /**
     * Registra un nuevo cliente existente en el sistema.
     */
    @POST("api/bdm/registro/alta/cliente/existente")
    fun registerExistingClient(@Body obj: AddressRequest): Observable<ClientAliasResponse>

    /**
     * Genera un folio de enrolamiento con datos básicos.
     */
    @POST("api/bdm/extraccion/ine/generaFolio")
    fun generateFolio(@Body obj: EnrollmentRequest): Observable<ZoomFolioResponse>

    /**
     * Consulta el estado de un folio de consulta.
     */
    @POST("api/bdm/extraccion/ine/consultaFolio/status")
    fun fetchFolioStatus(@Body obj: ElectionRequest): Observable<ClientAliasResponse>

    /**
     * Envía el código de activación por SMS.
     */
    @POST("api/bdm/registro/enviar/codigo/otp")
    fun sendOtpCode(@Body obj: SMSSendRequest): Observable<CodeRequest>

    // ========== INE Data Collection Operations ==========

    /**
     * Consulta los datos asociados a un folio de INE.
     */
    @POST("api/bdm/extraccion/ine/consultaFolio/datos")
    fun fetchIneFolioData(@Body obj: ActivationRequest): Observable<IdentityScanResponse>

    /**
     * Obtiene la licencia de Zoom para el proceso de extracción de INE.
     */
    @POST("api/bdm/extraccion/ine/consulta/licenciazoom")
    fun fetchIneZoomLicense(@Body obj: ElectionRequest): Observable<LicenseSessionResponse>

    /**
     * Obtiene el token de sesión para el proceso de extracción de INE.
     */
    @POST("api/bdm/extraccion/ine/consulta/tokenssesion")
    fun fetchIneSessionToken(@Body obj: DeviceRequest): Observable<LicenseSessionResponse>

    // ========== Biometric Liveness Operations ==========

    /**
     * Valida la prueba de vida biométrica.
     */
    @POST("api/bdm/extraccion/ine/valida/rostroVivo/zoom")
    fun validateLiveness(@Body obj: BiometricRequest): Observable<BaseResponse>

    /**
     * Obtiene la licencia de Zoom para el proceso de prueba de vida.
     */
    @POST("api/bdm/consulta/licenciazoom")
    fun fetchZoomLicense(@Body obj: LicenseRequest): Observable<LicenseSessionResponse>

    /**
     * Obtiene el token de sesión para el proceso de prueba de vida.
     */
    @POST("api/bdm/consulta/tokenssesion")
    fun fetchSessionToken(@Body obj: ContractDetailRequest): Observable<LicenseSessionResponse>

    // ========== Builder ==========

    class Builder(sessionData: SessionDataRepository) :
        BaseApiBuilder<DontGoStoreApiService>(sessionData) {

        // Built once on first access and reused, so later changes to mBuilder do not reach this
        // Retrofit instance.
        val retrofit: Retrofit by lazy {
            mBuilder.build()
        }

        // Every call creates a new proxy, but all proxies share the same lazily built Retrofit and
        // its configuration.
        override fun build(): DontGoStoreApiService {
            return retrofit.create(DontGoStoreApiService::class.java)
        }
    }
}
