/*
 * Implements the direct-debit interface by forwarding each call to DirectDebitApiImpl, whose
 * method names and argument orders do not match the interface. For example, registerDirectDebit
 * goes to sendDirectDebit, updateDirectDebit goes to the data source's registerDirectDebit, and
 * registerAccount goes to fetchDirectDebitDetail. No method does work of its own beyond putting
 * the session token and user agent into the slots the data source expects. Each returns the data
 * source's Observable unchanged.
 */
package ObmeVia.directdebit3

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.directdebit.DirectDebitApi as DirectDebitApi46
import ObmeVia.directdebit.DirectDebitApiImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import android.content.Context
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

/**
 * Adapts DirectDebitApi onto DirectDebitApi46. Every call adds connectionDataRepository.tokenCode
 * and appRepo.userAgent, read again on each call, so a token refreshed in the session repository is
 * picked up without rebuilding this object. The context is stored but not read here.
 */
class DirectDebitRepository(private var context: Context?) : DirectDebitApi {
    private val appRepo: UserAgentProvider = DefaultUserAgentProvider()
    /**
     * This same instance is passed to DirectDebitApiImpl on the next line, so the adapter and the
     * data source hold one session repository. Property initialisers run in declaration order, so
     * it exists before dataSource is built.
     */
    private val connectionDataRepository: SessionDataRepository = SessionDataRepositoryImpl()
    private val dataSource: DirectDebitApi46 = DirectDebitApiImpl(connectionDataRepository)

    override fun sendDirectDebitTotalplay(sendRequest: SendDirectDebitTotalplayRequest):
            Observable<DirectDebitTotalplayStatus> {
        // Unlike most calls here, sendTotalplayDebit takes the token and user agent after the
        // request, not before it.
        return dataSource.sendTotalplayDebit(
                sendRequest,
                connectionDataRepository.tokenCode,
                appRepo.userAgent
        )
    }

    /**
     * The interface names these parameters session and token. Kotlin forwards them by position, so
     * the first value goes right after userAgent and the second goes last, whatever each one is
     * called.
     */
    override fun getCuentasAptasCA(token: String?, rfc: String?): Observable<CuentasAptasCAResponse> {
        return dataSource.fetchAptasAccounts(
                connectionDataRepository.tokenCode,
                appRepo.userAgent,
                token,
                rfc
        )
    }

    override fun sendTicketEmail(ticket: String, email: String): Observable<BaseResponse> {
        // Ticket and email are non-null here, as in the interface, and follow the token and user
        // agent.
        return dataSource.sendContractsByEmail(
                connectionDataRepository.tokenCode,
                appRepo.userAgent,
                ticket,
                email
        )
    }

    override fun registerDirectDebit(
            monto: String?, token: String?,
            transformKey: String?,
            tokenSession: String?,
            someString: String?,
            renewKey: String?,
            shortName: String?,
            referencia: String?,
            firma: String?
    ): Observable<CargoAutomaticoStatus> {
        // The data source wants tokenCode between renewKey and shortName, and appRepo.userAgent last.
        // Its argument order differs from the interface, so keep these positions aligned with
        // sendDirectDebit.
        return dataSource.sendDirectDebit(
                monto,
                token,
                transformKey,
                tokenSession,
                someString,
                renewKey,
                connectionDataRepository.tokenCode,
                shortName,
                referencia,
                firma,
                appRepo.userAgent
        )
    }

    override fun getTotalplayDebitStatus(
            ref1: String?,
            ref2: String?,
            ref3: String?
    ): Observable<DirectDebitTotalplayResponse> {
        // A status query maps onto fetchTotalplayToken. The three references come first, and the
        // token and user agent are appended at the end.
        return dataSource.fetchTotalplayToken(
                ref1,
                ref2,
                ref3,
                connectionDataRepository.tokenCode,
                appRepo.userAgent
        )
    }

    override fun getTicketDetail(ticket: String): Observable<DetailTicketResponse> {
        // The single ticket value comes after the token and user agent, giving the data source
        // three arguments.
        return dataSource.fetchTicketDetail(
                connectionDataRepository.tokenCode,
                appRepo.userAgent,
                ticket
        )
    }

    override fun getDirectDebitNotification(
            rfc: String?,
            curp: String?,
            fecha: String?
    ): Observable<DirectDebitNotificationResponse> {
        // A getter on the interface side maps onto sendDirectDebitNotification. rfc, curp and
        // fecha keep their order after the token and user agent.
        return dataSource.sendDirectDebitNotification(
                connectionDataRepository.tokenCode,
                appRepo.userAgent,
                rfc,
                curp,
                fecha
        )
    }

    override fun registerAccount(
            checksum: String?,
            registerDate: String?,
            email: String?,
            phone: String?,
            account: String?,
            timestamp: String?,
            deviceKey: String?,
            name: String?
    ): Observable<DirectDebitEmptyResponse> {
        // All eight registration values pass in interface order after the token and user agent, so
        // the data source receives ten arguments.
        return dataSource.fetchDirectDebitDetail(
                connectionDataRepository.tokenCode,
                appRepo.userAgent,
                checksum,
                registerDate,
                email,
                phone,
                account,
                timestamp,
                deviceKey,
                name
        )
    }

    override fun getNotifications(): Observable<DirectDebitNotificationResponse> {
        // Takes no caller arguments, so the request depends only on the token and user agent read
        // at call time.
        return dataSource.fetchNotificationStatus(
                connectionDataRepository.tokenCode,
                appRepo.userAgent
        )
    }

    override fun updateDirectDebit(
            monto: String?,
            token: String?,
            transformKey: String?,
            tokenSession: String?,
            signAlgorithm: Int,
            someString: String?,
            renewKey: String?,
            shortName: String?,
            referencia: String?,
            nameReference: String?
    ): Observable<CargoAutomaticoStatus> {
        // Ten interface arguments become thirteen. signAlgorithm stays an Int in fifth place.
        // tokenCode and userAgent follow referencia, then comes a fixed empty-string literal, and
        // nameReference goes last. Keep these positions aligned with the data source's
        // registerDirectDebit.
        return dataSource.registerDirectDebit(
                monto,
                token,
                transformKey,
                tokenSession,
                signAlgorithm,
                someString,
                renewKey,
                shortName,
                referencia,
                connectionDataRepository.tokenCode,
                appRepo.userAgent,
                "",
                nameReference
        )
    }

    override fun getStatusTdc(
            digitalSessionId: String?,
            integrationSecret: String?,
            appVersion: String?
    ): Observable<StatusTDCResponse> {
        // Follows the common order: token and user agent first, then the three values unchanged.
        return dataSource.fetchTdcStatus(
                connectionDataRepository.tokenCode,
                appRepo.userAgent,
                digitalSessionId,
                integrationSecret,
                appVersion
        )
    }
}
