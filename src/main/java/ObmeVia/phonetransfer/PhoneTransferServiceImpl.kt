package ObmeVia.phonetransfer

import ObmeVia.config.UserAgentProvider
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendMoneyRequest
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneReceipt
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * [PhoneTransferService] over the send-to-phone endpoints (retiros/enviocelular). The request
 * carries the session's token code and the app's user agent, like the other session requests.
 */
class PhoneTransferServiceImpl(
    private val userAgentProvider: UserAgentProvider,
    private val session: SessionDataRepository
) : PhoneTransferService {

    /** The send, next to the other send-to-phone endpoints. */
    interface Api {
        @POST("retiros/enviocelular/ejecutaenvio")
        fun executeTransfer(@Body request: SendMoneyRequest): Observable<SendPhoneReceipt>
    }

    private class ApiBuilder(session: SessionDataRepository) : BaseApiBuilder<Api>(session) {
        override fun build(): Api = mBuilder.build().create(Api::class.java)
    }

    private val api: Api by lazy { ApiBuilder(session).build() }

    override fun executeTransfer(request: SendMoneyRequest): Observable<SendPhoneReceipt> {
        request.setTokenCode(session.getTokenCode())
        request.setAplicacion(userAgentProvider.getUserAgent())
        return api.executeTransfer(request)
    }
}
