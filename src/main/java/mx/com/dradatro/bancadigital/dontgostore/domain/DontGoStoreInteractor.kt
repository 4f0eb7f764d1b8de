package mx.com.dradatro.bancadigital.dontgostore.domain

import ObmeVia.model6.BaseResponse
import ObmeVia.model8.CodeRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DatosBasicos
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ClientAliasResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.IdentityScanResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.LicenseSessionResponse
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.ZoomFolioResponse
import rx.Observable

/**
 * Interfaz de interacción para el módulo DontGoStore.
 * Maneja operaciones de enrolamiento, activación, captura INE y validación biométrica.
 */
interface DontGoStoreInteractor {

    // ========== Enrollment/Activation Operations ==========

    /**
     * Actualiza los datos básicos del cliente.
     */
    fun updateBasicData(datosBasicos: DatosBasicos, folioConsulta: String, correo: String): Observable<ZoomFolioResponse>

    /**
     * Actualiza los datos de la INE del cliente.
     */
    fun updateIneData(datosBasicos: DatosBasicos, folioConsulta: String, correo: String): Observable<ZoomFolioResponse>

    /**
     * Consulta los datos basados en el folio de consulta.
     */
    fun fetchFolioData(folioConsulta: String, correo: String): Observable<IdentityScanResponse>

    /**
     * Genera un folio con datos básicos.
     */
    fun generaFolioBasicos(datosBasicos: DatosBasicos, correo: String, folioConsulta: String? = null): Observable<ZoomFolioResponse>

    /**
     * Genera un folio con datos básicos para un folio de consulta (token) ya existente.
     */
    fun generaFolioBasicosToken(datosBasicos: DatosBasicos, folioConsulta: String, correo: String): Observable<ZoomFolioResponse> =
        generaFolioBasicos(datosBasicos, correo, folioConsulta)

    /**
     * Obtiene el token de sesión de Zoom para el proceso de INE.
     * Sin user agent se usa el generado por JalvoLia.
     */
    fun fetchZoomSession(userAgent: String?): Observable<LicenseSessionResponse>

    /**
     * Consulta la licencia de Zoom con el dispositivo y el token de la sesión.
     */
    fun fetchSessionToken(): Observable<LicenseSessionResponse>

    /**
     * Consulta el token de sesión de Zoom con la llave de licencia del dispositivo y el user agent indicado.
     */
    fun requestZoomLicense(userAgent: String): Observable<LicenseSessionResponse>

    /**
     * Envía el código de activación por SMS.
     */
    fun sendSmsCode(number: String, whatsappExists: Boolean): Observable<CodeRequest>

    /**
     * Consulta el estado de un folio.
     */
    fun fetchFolioStatus(folioConsulta: String): Observable<ClientAliasResponse>

    /**
     * Envía la dirección del cliente para el alta de cliente existente.
     */
    fun updateAddress(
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
    ): Observable<ClientAliasResponse>

    // ========== INE Data Collection Operations ==========

    /**
     * Obtiene la licencia de ZOOM para el proceso de INE.
     */
    fun fetchIneZoomLicense(folioConsulta: String?): Observable<LicenseSessionResponse>

    // ========== Biometric Liveness Operations ==========

    /**
     * Valida la prueba de vida (liveness detection).
     */
    fun validateLiveness(
        fotografia: String,
        faceMap: String,
        folioConsulta: String,
        lowQualityImage: String
    ): Observable<BaseResponse>

    /**
     * Limpia la sesión.
     */
    fun clearSession()
}
