package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Group of city entries. The uid is kept private and only the nested locations are read.
 */
class CityGroup {

    @SerializationFlags
    @SerializedName("uid")
    private val uid: String? = null

    @SerializationFlags
    @SerializedName("ciudad")
    val cityLocations: List<LocationItem>? = null
}
