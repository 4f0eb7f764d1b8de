/*
 * Gson request body that adds latitude, longitude and a timestamp, all held as mutable strings, to
 * the BaseRequest fields.
 */
package ObmeVia.location4

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateLocationRequest(

    @SerializedName("latitude")
    @Expose
    var latitude: String = "",

    @SerializedName("longitude")
    @Expose
    var longitude: String = "",

    @SerializedName("timeStamp")
    @Expose
    var timeStamp: String = ""

) : BaseRequest<BaseRequest<*>>()
