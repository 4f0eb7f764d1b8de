/*
 * Carries a timestamp and a latitude/longitude pair under the keys timeStamp, latitud and
 * longitud. The fields are private, so outside code fills them only through the chained setters,
 * each returning this.
 */
package mx.com.dradatro.bancadigital.bonus.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class GeoLocationRequest: BaseRequest<GeoLocationRequest>() {

    @SerializedName("timeStamp")
    @Expose
    private var timeStamp: String? = null

    /**
     * Nullable, so an unset coordinate stays distinct from 0.0.
     */
    @SerializedName("latitud")
    @Expose
    private var latitude: Double? = null

    @SerializedName("longitud")
    @Expose
    private var longitude: Double? = null

    fun setTimeStamp(timeStamp: String): GeoLocationRequest {
        this.timeStamp = timeStamp
        return this
    }

    fun setLatitude(latitude: Double): GeoLocationRequest {
        this.latitude = latitude
        return this
    }

    fun setLongitude(longitude: Double): GeoLocationRequest {
        this.longitude = longitude
        return this
    }

}
