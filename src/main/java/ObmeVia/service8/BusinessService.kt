/*
 * Retrofit endpoints for a token, nearby businesses and device connection info, each a POST
 * relative to the base URL that carries an Authorization header. fetchBusinesses and fetchDevices
 * accept a null header, which Retrofit leaves out of the request.
 */
package ObmeVia.service8

import ObmeVia.data.BusinessRequest
import ObmeVia.c.BasaResponse as DeviceResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import app.model.NearbyCommerce
import ObmeVia.token3.TokenResponse
import com.dradatro.basaair.basamodels.ConnectionInfoModel
import retrofit2.Call

interface BusinessService {
    @POST("token")
    fun fetchToken(@Header("Authorization") authorization: String): Call<TokenResponse>

    @POST("business")
    fun fetchBusinesses(@Header("Authorization") authorization: String?, @Body request: BusinessRequest): Call<List<NearbyCommerce>>

    @POST("devices/v3")
    fun fetchDevices(@Header("Authorization") authorization: String?,
                     @Body request: ConnectionInfoModel): Call<DeviceResponse?>
}
