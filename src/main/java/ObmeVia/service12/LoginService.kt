/*
 * Retrofit interface for login, session refresh, QR validation, branch Wi-Fi data and WhatsApp
 * token and summary calls. Each call is a POST with a serialized body and returns an RxJava 1
 * Observable that performs the request when subscribed. The Builder wraps the session repository
 * in a GenericInterceptor and creates the proxy from the base builder.
 */
package ObmeVia.service12

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseResponse
import ObmeVia.model6.GenericInterceptor
import ObmeVia.qr.CustomerProfile
import ObmeVia.qr.LoginRequest
import ObmeVia.qr.OperationResult
import ObmeVia.qr.QrRequest
import ObmeVia.qr.QrResponse
import ObmeVia.qr.QrSettings
import ObmeVia.qr.RequestMetadata
import ObmeVia.qr.TransactionResponse
import ObmeVia.qr.TransactionStatusRequest
import ObmeVia.wifi.WifiBranchRequest
import ObmeVia.wifi.WifiBranchResponse
import rx.Observable

interface LoginService {
    @POST("api/bdm/security/dologin")
    fun login(@Body request: LoginRequest): Observable<CustomerProfile>

    @POST("api/bdm/security/refrescaSession")
    fun refreshSession(@Body request: QrSettings): Observable<BaseResponse>

    @POST("api/bdm/credito/validacionqr")
    fun validateQr(@Body request: QrRequest): Observable<QrResponse>

    @POST("api/bdm/configuracion/nohagasfilas/wifidata")
    fun requestWifiData(@Body request: WifiBranchRequest): Observable<WifiBranchResponse>

    /**
     * These paths have no api/bdm prefix, and with no leading slash they resolve relative to the
     * base URL.
     */
    @POST("whatsapp/token")
    fun getWhatsappToken(@Body settings: RequestMetadata): Observable<OperationResult>

    @POST("whatsapp/resumen")
    fun getWhatsappSummary(@Body request: TransactionStatusRequest): Observable<TransactionResponse>

    class Builder(sessionDataRepository: SessionDataRepository) :
            BaseApiBuilder<LoginService>(GenericInterceptor(sessionDataRepository)) {
        override fun build(): LoginService {
            // Creates the proxy from the builder that BaseApiBuilder has already set up with the
            // interceptor.
            return mBuilder.build().create(LoginService::class.java)
        }
    }
}
