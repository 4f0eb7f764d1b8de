/*
 * Declares the direct-debit operations that DirectDebitRepository implements. Each method takes
 * its request values directly and returns an rx Observable of the typed response, so the caller
 * picks the schedulers and subscribes. The session token and the user agent are not in these
 * signatures, because the implementation adds them itself. Besides registering and updating direct
 * debits, the interface covers eligible accounts, ticket detail and ticket email, notifications,
 * account registration and a status lookup by digital session.
 */
package ObmeVia.directdebit3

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
     * This is the only method that takes a prepared request object. The other methods pass
     * individual values.
     */
    fun sendDirectDebitTotalplay(sendRequest: SendDirectDebitTotalplayRequest):
            Observable<DirectDebitTotalplayStatus>

    fun getCuentasAptasCA(session: String?, token: String?): Observable<CuentasAptasCAResponse>

    fun sendTicketEmail(ticket: String, email: String): Observable<BaseResponse>

    /**
     * This takes firma and no sign-algorithm number. updateDirectDebit below takes signAlgorithm
     * as an Int and nameReference in place of firma, so the two methods share their first
     * arguments but cannot be swapped.
     */
    fun registerDirectDebit(monto: String?,
                          token: String?,
                          transformKey: String?,
                          tokenSession: String?,
                          someString: String?,
                          renewKey: String?,
                          shortName: String?,
                          referencia: String?,
                          firma: String?): Observable<CargoAutomaticoStatus>

    fun getTotalplayDebitStatus(ref1: String?, ref2: String?, ref3: String?):
            Observable<DirectDebitTotalplayResponse>

    fun getTicketDetail(ticket: String): Observable<DetailTicketResponse>

    fun getDirectDebitNotification(rfc: String?, curp: String?, fecha: String?):
            Observable<DirectDebitNotificationResponse>

    fun registerAccount(checksum: String?, registerDate: String?, email: String?, phone: String?,
                        account: String?, timestamp: String?, deviceKey: String?, name: String?
    ): Observable<DirectDebitEmptyResponse>

    /**
     * This is the only method with no arguments, yet the implementation still sends the current
     * session token and user agent.
     */
    fun getNotifications(): Observable<DirectDebitNotificationResponse>

    fun updateDirectDebit(monto: String?,
                          token: String?,
                          transformKey: String?,
                          tokenSession: String?,
                          signAlgorithm: Int,
                          someString: String?,
                          renewKey: String?,
                          shortName: String?,
                          referencia: String?,
                          nameReference: String?): Observable<CargoAutomaticoStatus>

    /**
     * All three values are nullable and go through unchanged.
     */
    fun getStatusTdc(digitalSessionId: String?, integrationSecret: String?, appVersion: String?):
            Observable<StatusTDCResponse>
}
