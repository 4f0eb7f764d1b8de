/*
 * Implements AforeService by building one request object per call and handing it to the remote
 * layer. Identifying values such as NSS, CURP, email, phone and bank details are passed through
 * KeyedAesCipher.encryptClean, keyed by the session token code. Each request is then tagged with
 * the user agent and the same token code. Three nullable collaborators are created at
 * construction, and the remote is built from the repository, so both read one session. A null
 * remote makes every method return null, after the request has already been built.
 */
package ObmeVia.afore2

import java.util.ArrayList

import ObmeVia.crypto.KeyedAesCipher
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.afore.AforeRemote as RemoteService
import ObmeVia.afore.AforeRemoteImpl as RemoteServiceImpl
import ObmeVia.config.UserAgentProvider
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.model6.BaseRequest
import ObmeVia.nss.NssRequest

import mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico.ConsultaDiagnosticoRequest as ConsultaDiagnosticoAforeRequest
import mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico.ConsultaDiagnosticoAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.documentos.ContratoAforeRequest
import mx.com.dradatro.bancadigital.afore.data.model.documentos.ContratoAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.envioEstadoCuenta.EnvioEstadoDeCuentaRequest
import mx.com.dradatro.bancadigital.afore.data.model.envioEstadoCuenta.EnvioEstadoDeCuentaResponse
import mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta.EstadoCuentaResponse
import mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta.UsuarioAfore
import mx.com.dradatro.bancadigital.afore.data.model.guardarDatos.GuardarDatosAforeRequest
import mx.com.dradatro.bancadigital.afore.data.model.guardarDatos.GuardarDatosAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.infoPush.InfoPushAforeRequest
import mx.com.dradatro.bancadigital.afore.data.model.infoPush.InfoPushAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.parcialidades.RetiroParcialidadResponse
import mx.com.dradatro.bancadigital.afore.data.model.validarTramite.ValidarTramiteAforeRequest
import mx.com.dradatro.bancadigital.afore.data.model.validarTramite.ValidarTramiteAforeResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest

import rx.Observable

/**
 * Takes no constructor arguments; each instance creates its own repository, remote and user-agent
 * provider.
 */
class AforeServiceImpl: AforeService {

    /**
     * Only the NSS is passed through encryptClean; the benefit, requester and origin codes are
     * sent as given.
     */
    override fun validateProcedure(
        nss: String,
        codigoPrestacion: String,
        codigoSolicitante: String,
        indicadorOrigenTramite: String
    ): Observable<ValidarTramiteAforeResponse?>? {
        // withAplicacion comes after the typed setters, and its result is cast back to the
        // concrete request type; if that call returned another type, the cast would throw
        // ClassCastException.
        val request = ValidarTramiteAforeRequest()
            .setNss(KeyedAesCipher.encryptClean(nss, repository?.tokenCode))
            .setBenefitCode(codigoPrestacion)
            .setRequesterCode(codigoSolicitante)
            .setOriginIndicator(indicadorOrigenTramite)
            .withAplicacion(appConfig?.userAgent) as ValidarTramiteAforeRequest

        // The token code is read from the repository again here, so it matches the key used for
        // the NSS only while the session token stays the same between the two reads.
        return remote?.validateProcedure(request.withTokenCode(repository?.tokenCode) as ValidarTramiteAforeRequest)
    }

    override fun pushInfo(
        folioServicio: String,
        codigoServicio: String,
        nss: String
    ): Observable<InfoPushAforeResponse?>? {
        val request = InfoPushAforeRequest()
            .withNss(KeyedAesCipher.encryptClean(nss, repository?.tokenCode))
            .withFolioServicio(folioServicio)
            .withAplicacion(appConfig?.userAgent) as InfoPushAforeRequest

        return remote?.pushInfo(request.withTokenCode(repository?.tokenCode) as InfoPushAforeRequest)
    }

    override fun sendAccountStatement(
        curp: String,
        correo: String,
        celular: String,
        tramite: Boolean,
        cuatrimestres: ArrayList<String?>
    ): Observable<EnvioEstadoDeCuentaResponse?>? {
        // UsuarioAfore is filled by position: CURP, email and phone, each encrypted with the token
        // code, then the procedure flag as given; the order must match the constructor.
        val usuario = UsuarioAfore(
            KeyedAesCipher.encryptClean(curp, repository?.tokenCode),
            KeyedAesCipher.encryptClean(correo, repository?.tokenCode),
            KeyedAesCipher.encryptClean(celular, repository?.tokenCode),
            tramite
        )

        // filterNotNull returns a new list without nulls, so the caller's list is never changed.
        // For example, ["A", null, "B"] becomes ["A", "B"], and an all-null list becomes empty.
        val request = EnvioEstadoDeCuentaRequest()
            .setUsuario(usuario)
            .setCuatrimestres(ArrayList(cuatrimestres.filterNotNull()))
            .withAplicacion(appConfig?.userAgent) as EnvioEstadoDeCuentaRequest

        return remote?.sendAccountStatement(request.withTokenCode(repository?.tokenCode) as EnvioEstadoDeCuentaRequest)
    }

    override fun getContract(nss: String): Observable<ContratoAforeResponse?>? {
        // Only the encrypted NSS identifies the contract request.
        val request = ContratoAforeRequest()
            .setNss(KeyedAesCipher.encryptClean(nss, repository?.tokenCode))
            .withAplicacion(appConfig?.userAgent) as ContratoAforeRequest

        return remote?.getContract(request.withTokenCode(repository?.tokenCode) as ContratoAforeRequest)
    }

    override fun getDiagnostic(
        nss: String,
        folioServicio: String,
        codigoServicio: String,
        codigoSolicitante: String
    ): Observable<ConsultaDiagnosticoAforeResponse?>? {
        // Only the NSS is encrypted; the folio, service code and requester code are sent as given.
        val request = ConsultaDiagnosticoAforeRequest()
            .setNss(KeyedAesCipher.encryptClean(nss, repository?.tokenCode))
            .setFolioServicio(folioServicio)
            .setCodigoServicio(codigoServicio)
            .setCodigoSolicitante(codigoSolicitante)
            .withAplicacion(appConfig?.userAgent) as ConsultaDiagnosticoAforeRequest

        return remote?.getDiagnostic(request.withTokenCode(repository?.tokenCode) as ConsultaDiagnosticoAforeRequest)
    }

    override fun partialWithdrawal(nss: String): Observable<RetiroParcialidadResponse?>? {
        // Partial withdrawals reuse the generic NssRequest, which carries only the encrypted NSS;
        // calls to getPartialWithdrawals reach this method through the interface default.
        val request = NssRequest()
            .setNss(KeyedAesCipher.encryptClean(nss, repository?.tokenCode))
            .withAplicacion(appConfig?.userAgent) as NssRequest

        return remote?.partialWithdrawal(request.withTokenCode(repository?.tokenCode) as NssRequest)
    }

    override fun getAccountStatement(): Observable<EstadoCuentaResponse?>? {
        // Carries no user fields, only the user agent and the token code, set in one chain whose
        // result goes to the remote without a cast.
        val request = TokenRequest()
            .withApplication(appConfig?.userAgent)
            .withTokenCode(repository?.tokenCode)

        return remote?.getAccountStatement(request)
    }

    override fun saveBankData(
        codigoServicio: String,
        nss: String,
        claveBanco: String,
        numeroCuenta: String,
        cuentaClabe: String,
        idSolicitante: Int,
        folioServicio: String?,
        numeroResolucion: String?,
        modalidadRetiro: String?,
        modalidadTipoTramiteB: Int?
    ): Observable<GuardarDatosAforeResponse?>? {
        // The NSS, bank key, account number and CLABE are encrypted; the service code and
        // requester id are sent as given. Each let applies an optional field only when it is
        // non-null, so a null leaves that field unset instead of writing null. For example, with
        // folioServicio = null and modalidadTipoTramiteB = 2, only withModalidadTipoTramiteB(2) is
        // called among the four.
        val request = GuardarDatosAforeRequest()
            .withCodigoServicio(codigoServicio)
            .withNss(KeyedAesCipher.encryptClean(nss, repository?.tokenCode))
            .withClaveBanco(KeyedAesCipher.encryptClean(claveBanco, repository?.tokenCode))
            .withNumeroCuenta(KeyedAesCipher.encryptClean(numeroCuenta, repository?.tokenCode))
            .withCuentaClabe(KeyedAesCipher.encryptClean(cuentaClabe, repository?.tokenCode))
            .withIdSolicitante(idSolicitante)
            .let { r -> folioServicio?.let { r.withFolioServicio(it) } ?: r }
            .let { r -> numeroResolucion?.let { r.withNumeroResolucion(it) } ?: r }
            .let { r -> modalidadRetiro?.let { r.withModalidadRetiro(it) } ?: r }
            .let { r -> modalidadTipoTramiteB?.let { r.withModalidadTipoTramiteB(it) } ?: r }
            .withAplicacion(appConfig?.userAgent) as GuardarDatosAforeRequest

        // The token code is attached last, after all optional fields, and read fresh from the
        // repository like the encryption keys above.
        return remote?.saveBankData(request.withTokenCode(repository?.tokenCode) as GuardarDatosAforeRequest)
    }

    /**
     * This is the source of the token code, which serves both as the encryption key and as the
     * request token, and it is read anew on every use.
     */
    private var repository:SessionDataRepository? = SessionDataRepositoryImpl()
    /**
     * Property initializers run at construction in textual order, after nothing else, so
     * repository must stay declared above remote, which receives it.
     */
    private var remote: RemoteService? = RemoteServiceImpl(repository)
    /**
     * Supplies the user agent sent as the application field; a null provider sends a null value
     * there.
     */
    private var appConfig: UserAgentProvider? = DefaultUserAgentProvider()
}
