/*
 * Declares the HTTP contract for AFORE withdrawal calls and a builder that turns it into a live
 * client. Each method is a POST whose single argument Retrofit sends as the request body, and it
 * returns an RxJava 1 Observable of the decoded response, so nothing is sent until that Observable
 * is subscribed. The nested builder gets its Retrofit setup from BaseApiBuilder, which is given
 * the session repository, and build() only asks that setup for an implementation of this
 * interface.
 */
package ObmeVia.afore

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.model6.BaseApiBuilder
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

interface AforeServiceRetiro {
    @POST("api/bdm/afore/retiro/tramite/guardaRetiros")
    fun saveWithdrawals(@Body request: GuardarDatosAforeRequest?): Observable<GuardarDatosAforeResponse?>?

    @POST("api/bdm/afore/retiro/tramite/consultaDiagnostico")
    fun fetchDiagnosis(@Body request: ConsultaDiagnosticoRequest?): Observable<ConsultaDiagnosticoAforeResponse?>?

    @POST("api/bdm/afore/retiro/tramite/validaParcialesRetiro")
    fun validatePartialWithdrawal(@Body request: ValidarTramiteAforeRequest?): Observable<ValidarTramiteAforeResponse?>?

    @POST("api/bdm/afore/retiro/efectivo/registrarEnvioEdoCta")
    fun registerStatementSend(@Body request: EnvioEstadoDeCuentaRequest?): Observable<EnvioEstadoDeCuentaResponse?>?

    @POST("api/bdm/afore/retiro/tramite/solicitudesDataMoviles")
    fun requestPushInfo(@Body request: InfoPushAforeRequest?): Observable<InfoPushAforeResponse?>?

    @POST("api/bdm/afore/retiro/efectivo/parcialidades")
    fun fetchPartials(@Body request: NssRequest?): Observable<RetiroParcialidadResponse?>?

    @POST("api/bdm/afore/retiro/estadocuenta/consultaInfoClienteAfore")
    fun fetchAccountInfo(@Body request: TokenRequest?): Observable<EstadoCuentaResponse?>?

    @POST("api/bdm/afore/retiro/consulta/documentos/contratosAforePdf")
    fun fetchContractPdf(@Body request: ContratoAforeRequest?): Observable<ContratoAforeResponse?>?

    class AforeRetiroServiceBuilder(sessionDataRepository: SessionDataRepository?) :
        BaseApiBuilder<AforeServiceRetiro>(
            sessionDataRepository
        ) {
        // Every call builds a new Retrofit instance and proxy, so keep the returned service
        // instead of calling build() again. Methods returning rx.Observable need an RxJava 1 call
        // adapter registered on mBuilder, and Retrofit checks this when a method is first invoked.
        override fun build(): AforeServiceRetiro {
            return mBuilder.build().create(AforeServiceRetiro::class.java)
        }
    }
}
