/*
 * Declares the direct debit calls. Each takes the session token code, the application and
 * call-specific strings, and returns an rx Observable of its response model. Arguments travel with
 * each call rather than through shared state, so the methods are independent and need no call
 * order. DirectDebitApiImpl in this document builds one request object per method and passes it to
 * DirectDebitService.
 */
package ObmeVia.directdebit

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.movements.model.DetailTicketResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.CargoAutomaticoStatus
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.CuentasAptasCAResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitEmptyResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.DirectDebitTotalplayResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.DirectDebitTotalplayStatus
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.SendDirectDebitTotalplayRequest
import rx.Observable

interface DirectDebitApi {

    /**
     * Nullable like most parameters here, and DirectDebitApiImpl copies each value into the
     * request as given, with no null check of its own.
     */
    fun fetchAptasAccounts(
        tokenCode: String?,
        aplicacion: String?,
        latitud: String?,
        longitud: String?
    ): Observable<CuentasAptasCAResponse>

    /**
     * Unlike most methods, all four parameters are non-null. The ticket value becomes the voucher
     * of the email request in the implementation.
     */
    fun sendContractsByEmail(
        tokenCode: String,
        application: String,
        ticket: String,
        email: String
    ): Observable<BaseResponse>



    fun sendDirectDebitNotification(
        tokenCode: String?,
        aplicacion: String?,
        cuentaClabe: String?,
        latitud: String?,
        longitud: String?
    ): Observable<DirectDebitNotificationResponse>

    /**
     * In the implementation this and fetchDirectDebitDetail both build a
     * DirectDebitContractRequest. This one adds product and an encrypted V2 value, while
     * fetchDirectDebitDetail adds account, periodicity, CLABE and location.
     */
    fun fetchTdcStatus(
        tokenCode: String?,
        aplicacion: String?,
        tarjeta: String?,
        numeroContrato: String?,
        producto: String?
    ): Observable<StatusTDCResponse>

    fun fetchNotificationStatus(
        tokenCode: String?,
        aplicacion: String?
    ): Observable<DirectDebitNotificationResponse>

    fun sendDirectDebit(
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
    ): Observable<CargoAutomaticoStatus>

    /**
     * referencia and idEmisorEncrip are declared nullable, but DirectDebitApiImpl asserts both
     * with !!. A null in either throws NullPointerException as soon as the method is called.
     */
    fun fetchTotalplayToken(
        referencia: String?,
        idEmisorEncrip: String?,
        reserved: String?,
        tokenCode: String?,
        aplicacion: String?
    ): Observable<DirectDebitTotalplayResponse>

    /**
     * The implementation sets tokenCode and aplicacion on the very sendRequest object passed in,
     * so the caller's object is changed.
     */
    fun sendTotalplayDebit(
        sendRequest: SendDirectDebitTotalplayRequest,
        tokenCode: String?,
        aplicacion: String?
    ): Observable<DirectDebitTotalplayStatus>


    fun fetchDirectDebitDetail(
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
    ): Observable<DirectDebitEmptyResponse>



    fun fetchTicketDetail(
        tokenCode: String,
        application: String,
        ticket: String
    ): Observable<DetailTicketResponse>


    /**
     * montoMaximo is an Int here, while sendDirectDebit takes it as a String. The implementation
     * sets cook as the request's cookie.
     */
    fun registerDirectDebit(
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
        ): Observable<CargoAutomaticoStatus>

}
