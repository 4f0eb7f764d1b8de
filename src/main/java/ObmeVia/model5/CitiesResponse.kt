package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Cities come grouped. The list is null when "ciudades" is missing.
 */
class CitiesResponse() : BaseResponse() {

    @SerializationFlags
    @SerializedName("ciudades")
    val cities: List<CityGroup>? = null
}
