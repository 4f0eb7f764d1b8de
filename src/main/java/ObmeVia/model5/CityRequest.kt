package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * City lookup body. Both fields are optional strings, and the timestamp format is left to the
 * caller.
 */
class CityRequest : BaseRequest<BaseRequest<*>>() {

    @SerializationFlags
    @SerializedName("nombreCiudad")
    var cityName: String? = null

    @SerializationFlags
    @SerializedName("timeStamp")
    var timeStamp: String? = null
}
