package ObmeVia.service8

import ObmeVia.business.BusinessRequest
import ObmeVia.business.DeviceResponse
import ObmeVia.http.Body
import ObmeVia.http.Header2
import ObmeVia.http.Post
import app.model.NearbyCommerce
import app.model.TokenResponse
import com.dradatro.basaair.basamodels.ConnectionInfoModel
import retrofit2.Call

/**
 * Retrofit endpoints; paths are relative to the client's base URL.
 */
interface BusinessService {
    @Post("token")
    fun fetchToken(@Header2("Authorization") authorization: String): Call<TokenResponse>

    /**
     * The authorization header may be null; Retrofit then omits that header.
     */
    @Post("business")
    fun fetchBusinesses(@Header2("Authorization") authorization: String?, @Body request: BusinessRequest): Call<List<NearbyCommerce>>

    /**
     * The response body may be null.
     */
    @Post("devices/v3")
    fun fetchDevices(@Header2("Authorization") authorization: String?,
                     @Body request: ConnectionInfoModel): Call<DeviceResponse?>
}
