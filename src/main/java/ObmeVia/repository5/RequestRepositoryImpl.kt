/*
 * Implements RequestRepository by delegating to a PaymentOrderService that it builds over its own
 * SessionDataRepositoryImpl. send forwards the request unchanged. pollStatus first stamps the
 * application string, the token code and the current time onto the poll request, then hands it to
 * the same service.
 */
package ObmeVia.repository5

import android.content.Context
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.paymentpoll.PaymentOrderService
import ObmeVia.paymentpoll.PaymentOrderServiceImpl
import ObmeVia.poll.PollAnswersRequest
import ObmeVia.poll.PollChangeDeviceRequest
import ObmeVia.poll.PollEmptyRequest
import rx.Observable

class RequestRepositoryImpl(private val context: Context) : RequestRepository {

    private val appInfoProvider: UserAgentProvider = DefaultUserAgentProvider()
    private val tokenProvider: SessionDataRepository = SessionDataRepositoryImpl()
    /**
     * The service shares the tokenProvider instance that pollStatus reads the token code from.
     */
    private val dataSource: PaymentOrderService = PaymentOrderServiceImpl(tokenProvider)

    override fun send(request: PollChangeDeviceRequest): Observable<BaseResponse> {
        return dataSource.sendOrder(request)
    }

    fun pollStatus(pollRequest: PollAnswersRequest): Observable<PollEmptyRequest> {
        // Stamps application, token and time on the request before polling
        pollRequest
            .withAplicacion(appInfoProvider.getUserAgent())
            .withTokenCode(tokenProvider.getTokenCode())
            .setTimestamp(System.currentTimeMillis().toString())
        // The result of the stamping chain is discarded and pollRequest itself is passed on. The
        // timestamp is the decimal string of epoch milliseconds.
        return dataSource.pollOrder(pollRequest)
    }

}
