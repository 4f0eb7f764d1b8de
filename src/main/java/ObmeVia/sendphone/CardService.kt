package ObmeVia.sendphone

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import android.content.Context
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhoneResponse
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhonesRequest
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhonesResponse
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneResponse
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * [CardGateway] over the send-to-phone endpoints. Every request carries the session's token code
 * and the app's user agent, like the other session requests.
 */
class CardService @JvmOverloads constructor(
    private val context: Context,
    private val session: SessionDataRepository = SessionDataRepositoryImpl()
) : CardGateway {

    /** The send-to-phone endpoints (retiros/enviocelular, next to its filtracuentas). */
    interface Api {
        @POST("retiros/enviocelular/filtracuentas")
        fun getFrequentContacts(@Body request: SessionRequest): Observable<SendPhoneResponse>

        @POST("retiros/enviocelular/consultacelular")
        fun searchByPhone(@Body request: PhoneWithCountryCode): Observable<SearchByPhoneResponse>

        @POST("retiros/enviocelular/consultacelulares")
        fun searchByPhones(@Body request: SearchByPhonesRequest): Observable<SearchByPhonesResponse>
    }

    /** A request with only the session fields (token code, application). */
    class SessionRequest : BaseRequest<SessionRequest>()

    private class ApiBuilder(session: SessionDataRepository) : BaseApiBuilder<Api>(session) {
        override fun build(): Api = mBuilder.build().create(Api::class.java)
    }

    private val api: Api = ApiBuilder(session).build()
    private val userAgent: String = DefaultUserAgentProvider().userAgent

    override fun getFrequentContacts(): Observable<SendPhoneResponse> {
        val request = SessionRequest()
        request.setTokenCode(session.getTokenCode())
        request.setAplicacion(userAgent)
        return api.getFrequentContacts(request)
    }

    override fun searchByPhone(phone: PhoneWithCountryCode): Observable<SearchByPhoneResponse> {
        phone.setTokenCode(session.getTokenCode())
        phone.setApplication(userAgent)
        return api.searchByPhone(phone)
    }

    override fun searchByPhones(request: SearchByPhonesRequest): Observable<SearchByPhonesResponse> {
        request.setTokenCode(session.getTokenCode())
        request.setApplication(userAgent)
        return api.searchByPhones(request)
    }
}
