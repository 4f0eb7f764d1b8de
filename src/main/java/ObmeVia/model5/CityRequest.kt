/*
 * Request body for a city lookup that adds the searched city name and a caller-set timestamp
 * string to the fields of BaseRequest.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class CityRequest : BaseRequest<BaseRequest<*>>() {

    @Expose
    @SerializedName("nombreCiudad")
    var cityName: String? = null

    @Expose
    @SerializedName("timeStamp")
    var timeStamp: String? = null
}
