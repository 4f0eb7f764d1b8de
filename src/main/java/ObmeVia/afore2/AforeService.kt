/*
 * Declares the pension-account operations: validating and tracking procedures, account statements,
 * the contract, the diagnostic, partial withdrawals and saving bank data. Callers pass plain
 * values, and each operation returns an rx.Observable carrying its typed response.
 * getPartialWithdrawals has a default body that forwards to partialWithdrawal, so an implementer
 * that only overrides partialWithdrawal serves both names.
 */
package ObmeVia.afore2

import java.util.ArrayList

import mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico.ConsultaDiagnosticoAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.documentos.ContratoAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.envioEstadoCuenta.EnvioEstadoDeCuentaResponse
import mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta.EstadoCuentaResponse
import mx.com.dradatro.bancadigital.afore.data.model.guardarDatos.GuardarDatosAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.infoPush.InfoPushAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.parcialidades.RetiroParcialidadResponse
import mx.com.dradatro.bancadigital.afore.data.model.validarTramite.ValidarTramiteAforeResponse

import rx.Observable

/**
 * Contract for the pension-account calls; every method returns a nullable rx.Observable of a nullable
 * response, so callers must handle null at both levels.
 */
interface AforeService {

    /**
     * All four parameters are non-null String, so Kotlin callers must settle missing values before
     * calling; no null can reach an implementation from Kotlin code.
     */
    fun validateProcedure(
        nss: String,
        codigoPrestacion: String,
        codigoSolicitante: String,
        indicadorOrigenTramite: String
    ): Observable<ValidarTramiteAforeResponse?>?

    fun pushInfo(
        folioServicio: String,
        codigoServicio: String,
        nss: String
    ): Observable<InfoPushAforeResponse?>?

    fun sendAccountStatement(
        curp: String,
        correo: String,
        celular: String,
        tramite: Boolean,
        cuatrimestres: ArrayList<String?>
    ): Observable<EnvioEstadoDeCuentaResponse?>?

    fun getContract(nss: String): Observable<ContratoAforeResponse?>?

    fun getDiagnostic(
        nss: String,
        folioServicio: String,
        codigoServicio: String,
        codigoSolicitante: String
    ): Observable<ConsultaDiagnosticoAforeResponse?>?

    fun partialWithdrawal(nss: String): Observable<RetiroParcialidadResponse?>?

    /** Same as partialWithdrawal, under the name the movements presenter uses. */
    fun getPartialWithdrawals(nss: String): Observable<RetiroParcialidadResponse?>? = partialWithdrawal(nss)

    /**
     * This is the only operation with no parameters, so an implementation has to take whatever
     * identifies the account from its own state rather than from the caller.
     */
    fun getAccountStatement(): Observable<EstadoCuentaResponse?>?

    fun saveBankData(
        codigoServicio:String,
        nss:String,
        claveBanco:String,
        numeroCuenta:String,
        cuentaClabe:String,
        idSolicitante:Int,
        folioServicio: String?,
        numeroResolucion: String?,
        modalidadRetiro: String?,
        modalidadTipoTramiteB: Int?
    ):Observable<GuardarDatosAforeResponse?>?
}
