/*
 * Implements DirectDebitApi by turning each call's arguments into one request object and passing
 * it to a DirectDebitService built from the session repository. Every method is a single
 * expression: it builds the request with apply or fluent calls and returns the service's
 * Observable unchanged, adding no operators or scheduling. Requests are built eagerly when a
 * method runs, so an exception from building (a !! assert or a cast) reaches the caller directly
 * instead of being emitted on the Observable. No state is held between calls besides the service.
 */
package ObmeVia.directdebit

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseResponse
import ObmeVia.directdebit6.DirectDebitService
import mx.com.dradatro.bancadigital.movements.model.DetailTicketResponse
import mx.com.dradatro.bancadigital.movements.model.VoucherEmailRequest as SendContractsbyEmailRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.CargoAutomaticoStatus
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.CuentasAptasCAResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitContractRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitEmptyRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitEmptyResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.LocationRequest2
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.TdcDirectDebitRequest
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.DirectDebitTotalplayResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.DirectDebitTotalplayStatus
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.SendDirectDebitTotalplayBuilder
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.SendDirectDebitTotalplayRequest
import rx.Observable

/**
 * The repository is only handed to the service builder and is not stored as a property.
 */
class DirectDebitApiImpl(sessionDataRepository: SessionDataRepository): DirectDebitApi{

    /**
     * Built once when the instance is constructed and shared by every method, so all calls use the
     * same service configuration.
     */
    private val service: DirectDebitService = DirectDebitService.ServiceBuilder(sessionDataRepository).build()

    // reserved is not sent to the service
    override fun fetchTotalplayToken(
        referencia: String?,
        idEmisorEncrip: String?,
        reserved: String?,
        tokenCode: String?,
        aplicacion: String?
    ): Observable<DirectDebitTotalplayResponse> = service.cancelTotalplayDebit(
        SendDirectDebitTotalplayBuilder().apply {
            // Both !! asserts throw NullPointerException right here if the value is null, even
            // though the interface allows null. tokenCode and aplicacion, by contrast, may stay
            // null.
            withReferencia(referencia!!)
            withIdEmisorEncrip(idEmisorEncrip!!)
            withTokenCode(tokenCode)
            withAplicacion(aplicacion)
        }
    )

    /**
     * The as casts narrow the results of withAplicacion and withTokenCode back to
     * SendContractsbyEmailRequest, the type passed to sendTicketEmail. If either call returned an
     * object of another class, the cast would throw ClassCastException before any request is sent.
     */
    override fun sendContractsByEmail(
        tokenCode: String,
        application: String,
        ticket: String,
        email: String
    ): Observable<BaseResponse> = service.sendTicketEmail(
        (SendContractsbyEmailRequest()
            .setVoucher(ticket)
            .setEmail(email)
            .withAplicacion(application) as SendContractsbyEmailRequest)
            .withTokenCode(tokenCode) as SendContractsbyEmailRequest
    )

    /**
     * Only the token, application and coordinates are set. The same LocationRequest2 type also
     * carries a CLABE in sendDirectDebitNotification below.
     */
    override fun fetchAptasAccounts(
        tokenCode: String?,
        aplicacion: String?,
        latitud: String?,
        longitud: String?
    ): Observable<CuentasAptasCAResponse> = service.getEligibleAccounts(
        LocationRequest2().apply {
            withTokenCode(tokenCode)
            withAplicacion(aplicacion)
            setLatitud(latitud)
            setLongitud(longitud)
        }
    )



    override fun sendDirectDebitNotification(
        tokenCode: String?,
        aplicacion: String?,
        cuentaClabe: String?,
        latitud: String?,
        longitud: String?
    ): Observable<DirectDebitNotificationResponse> = service.cancelCredimaxDebit(
        LocationRequest2().apply {
            withTokenCode(tokenCode)
            withAplicacion(aplicacion)
            // The only field this request has beyond those of fetchAptasAccounts.
            setCuentaClabe(cuentaClabe)
            setLatitud(latitud)
            setLongitud(longitud)
        }
    )

    override fun fetchTdcStatus(
        tokenCode: String?,
        aplicacion: String?,
        tarjeta: String?,
        numeroContrato: String?,
        producto: String?
    ): Observable<StatusTDCResponse> = service.getCardDebitStatus(
        DirectDebitContractRequest().apply {
            withTokenCode(tokenCode)
            withAplicacion(aplicacion)
            setTarjeta(tarjeta)
            numeroContrato(numeroContrato)
            setProducto(producto)
            // The literal "1" goes through AesBase64Cipher.encryptClean on every call, and the
            // result is placed in V2 beside the plain fields.
            setV2(AesBase64Cipher.encryptClean("1"))
        }
    )

    override fun fetchNotificationStatus(
        tokenCode: String?,
        aplicacion: String?
    ): Observable<DirectDebitNotificationResponse> = service.getCredimaxDebitStatus(
        DirectDebitEmptyRequest().apply {
            withTokenCode(tokenCode)
            withAplicacion(aplicacion)
        }
    )

    override fun sendDirectDebit(
        cuenta: String?,
        fecha: String?,
        montoMaximo: String?,
        periodicidad: String?,
        firmaDigital: String?,
        cuentaClave: String?,
        tokenCode: String?,
        formatoCuenta: String?,
        latitud: String?,
        longitud: String?,
        aplicacion: String?
    ): Observable<CargoAutomaticoStatus> = service.createCredimaxDebit(
        DirectDebitRequest().apply {
            setCuenta(cuenta)
            setFecha(fecha)
            // montoMaximo is passed on as the String it arrived as, with no parsing here.
            setMontoMaximo(montoMaximo)
            setPeriodicidad(periodicidad)
            setFirmaDigital(firmaDigital)
            // The cuentaClave parameter fills the request's CLABE field.
            setCuentaClabe(cuentaClave)
            withTokenCode(tokenCode)
            setFormatoCuenta(formatoCuenta)
            setLatitud(latitud)
            setLongitud(longitud)
            withAplicacion(aplicacion)
        }
    )

    override fun sendTotalplayDebit(
        sendRequest: SendDirectDebitTotalplayRequest,
        tokenCode: String?,
        aplicacion: String?
    ): Observable<DirectDebitTotalplayStatus> = service.createTotalplayDebit(
        sendRequest.apply {
            // apply runs on the caller's own request and returns it, so the caller's object keeps
            // these token and application values after the call.
            withTokenCode(tokenCode)
            withAplicacion(aplicacion)
        }
    )

    override fun fetchDirectDebitDetail(
        tokenCode: String?,
        aplicacion: String?,
        tarjeta: String?,
        numeroContrato: String?,
        cuenta: String?,
        periodicidad: String?,
        cuentaClabe: String?,
        producto: String?,
        latitud: String?,
        longitud: String?
    ): Observable<DirectDebitEmptyResponse> = service.cancelCardDebit(
        DirectDebitContractRequest().apply {
            withTokenCode(tokenCode)
            withAplicacion(aplicacion)
            setTarjeta(tarjeta)
            setCuenta(cuenta)
            numeroContrato(numeroContrato)
            setPeriodicidad(periodicidad)
            setCuentaClabe(cuentaClabe)
            // producto is set through setTipoProducto here, whereas fetchTdcStatus sends it with
            // setProducto.
            setTipoProducto(producto)
            setLatitud(latitud)
            setLongitud(longitud)
        }
    )

    /**
     * The return type is inferred from getTicketDetail; it must stay compatible with
     * Observable<DetailTicketResponse> from the interface.
     */
    override fun fetchTicketDetail(
        tokenCode: String,
        application: String,
        ticket: String
    )= service.getTicketDetail(
        VoucherRequest()
            .withTokenCode(tokenCode)
            .withAplicacion(application)
            .setVoucher(ticket)
    )


    /**
     * No return type is written. It is inferred from service.createCardDebit and must stay
     * compatible with Observable<CargoAutomaticoStatus> as declared in DirectDebitApi.
     */
    override fun registerDirectDebit(
        tarjeta: String?,
        cuenta: String?,
        fecha: String?,
        opcionPago: String?,
        montoMaximo: Int,
        periodicidad: String?,
        cuentaClabe: String?,
        latitud: String?,
        longitud: String?,
        tokenCode: String?,
        aplicacion: String?,
        cook: String?,
        producto: String?
    )= service.createCardDebit(
        TdcDirectDebitRequest().apply {
            setTarjeta(tarjeta)
            setCuenta(cuenta)
            setFecha(fecha)
            setOpcionPago(opcionPago)
            // montoMaximo arrives as an Int, unlike the String taken by sendDirectDebit.
            setMontoMaximo(montoMaximo)
            setPeriodicidad(periodicidad)
            setCuentaClabe(cuentaClabe)
            setLatitud(latitud)
            setLongitud(longitud)
            withTokenCode(tokenCode)
            withAplicacion(aplicacion)
            // The cook argument becomes the request's cookie.
            setCookie(cook)
            setProducto(producto)
        }
    )
}
