package ObmeVia.afore

import ObmeVia.nss.NssRequest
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
 * The AFORE withdrawal calls under the names the AFORE service uses; each takes a request that
 * already carries the token code and user agent.
 */
interface AforeRemote {

    fun validateProcedure(request: ValidarTramiteAforeRequest): Observable<ValidarTramiteAforeResponse?>?

    fun pushInfo(request: InfoPushAforeRequest): Observable<InfoPushAforeResponse?>?

    fun sendAccountStatement(request: EnvioEstadoDeCuentaRequest): Observable<EnvioEstadoDeCuentaResponse?>?

    fun getContract(request: ContratoAforeRequest): Observable<ContratoAforeResponse?>?

    fun getDiagnostic(request: ConsultaDiagnosticoRequest): Observable<ConsultaDiagnosticoAforeResponse?>?

    fun partialWithdrawal(request: NssRequest): Observable<RetiroParcialidadResponse?>?

    fun getAccountStatement(request: TokenRequest): Observable<EstadoCuentaResponse?>?

    fun saveBankData(request: GuardarDatosAforeRequest): Observable<GuardarDatosAforeResponse?>?
}
