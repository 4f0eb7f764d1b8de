package ObmeVia.afore

import ObmeVia.nss.NssRequest
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico.ConsultaDiagnosticoAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico.ConsultaDiagnosticoRequest
import mx.com.dradatro.bancadigital.afore.data.model.documentos.ContratoAforeRequest
import mx.com.dradatro.bancadigital.afore.data.model.documentos.ContratoAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.envioEstadoCuenta.EnvioEstadoDeCuentaRequest
import mx.com.dradatro.bancadigital.afore.data.model.envioEstadoCuenta.EnvioEstadoDeCuentaResponse
import mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta.EstadoCuentaResponse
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
 * Sends the AFORE calls through the withdrawal endpoints, built once from the session repository
 * the service shares.
 */
class AforeRemoteImpl(sessionDataRepository: SessionDataRepository?) : AforeRemote {

    private val api: AforeServiceRetiro = AforeServiceRetiro.AforeRetiroServiceBuilder(sessionDataRepository).build()

    override fun validateProcedure(request: ValidarTramiteAforeRequest): Observable<ValidarTramiteAforeResponse?>? =
        api.validatePartialWithdrawal(request)

    override fun pushInfo(request: InfoPushAforeRequest): Observable<InfoPushAforeResponse?>? =
        api.requestPushInfo(request)

    override fun sendAccountStatement(request: EnvioEstadoDeCuentaRequest): Observable<EnvioEstadoDeCuentaResponse?>? =
        api.registerStatementSend(request)

    override fun getContract(request: ContratoAforeRequest): Observable<ContratoAforeResponse?>? =
        api.fetchContractPdf(request)

    override fun getDiagnostic(request: ConsultaDiagnosticoRequest): Observable<ConsultaDiagnosticoAforeResponse?>? =
        api.fetchDiagnosis(request)

    override fun partialWithdrawal(request: NssRequest): Observable<RetiroParcialidadResponse?>? =
        api.fetchPartials(request)

    override fun getAccountStatement(request: TokenRequest): Observable<EstadoCuentaResponse?>? =
        api.fetchAccountInfo(request)

    override fun saveBankData(request: GuardarDatosAforeRequest): Observable<GuardarDatosAforeResponse?>? =
        api.saveWithdrawals(request)
}
