/*
 * Carries latitude and longitude as strings for a JSON body. Each setter returns the same instance
 * so calls can chain, and a coordinate that is never set stays null.
 */
package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class GeoLocationRequest : BaseRequest<GeoLocationRequest>() {
  @Expose
  @SerializedName("latitud")
  private var latitude: String? = null
  @Expose
  @SerializedName("longitud")
  private var longitude: String? = null

  fun setLatitude(latitud: String): GeoLocationRequest {
    latitude = latitud
    return this
  }

  fun setLongitude(longitud: String): GeoLocationRequest {
    longitude = longitud
    return this
  }
}
