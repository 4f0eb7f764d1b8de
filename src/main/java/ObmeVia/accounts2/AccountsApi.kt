package ObmeVia.accounts2

import ObmeVia.account4.QuantityAvailable
import ObmeVia.campaign.RequestSaveCampaignData
import ObmeVia.campaign.SaveCampaignPayload
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.model6.BaseRequest
import ObmeVia.model6.BaseResponse
import ObmeVia.realmmodel.RealmRecord
import ObmeVia.session.SessionDataRepository
import ObmeVia.token3.PushActivationRequest
import ObmeVia.token3.TokenResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * The account service's calls that go to the server: the message-center notices, the credit
 * availability, push registration, the token seed and the campaign data.
 */
internal interface AccountsApi {

    @POST("api/bdm/centroMensajes/consultaAvisos")
    fun getNotices(@Body request: BaseRequest<Any>): Observable<NoticesResponse>

    @POST("api/bdm/credito/credimax/disponible")
    fun getCreditAvailability(@Body request: BaseRequest<Any>): Observable<QuantityAvailable>

    @POST("api/bdm/notificaciones/registro")
    fun registerPush(@Body request: PushActivationRequest): Observable<BaseResponse>

    @POST("api/bdm/token/semilla")
    fun getTokenSeed(@Body request: BaseRequest<Any>): Observable<TokenResponse>

    @POST("api/bdm/campanias/guarda")
    fun saveCampaign(@Body request: RequestSaveCampaignData): Observable<SaveCampaignPayload>

    /** The user's message-center notices. */
    class NoticesResponse : BaseResponse() {
        @SerializedName("avisos")
        @Expose
        var notices: List<RealmRecord>? = null
    }

    class Builder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<AccountsApi>(sessionDataRepository) {
        override fun build(): AccountsApi = mBuilder.build().create(AccountsApi::class.java)
    }
}
