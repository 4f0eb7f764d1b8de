/*
 * One entry of the city list: an identifier plus the matching locations, each carrying country,
 * state and city ids and names.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CityGroup {

    @Expose
    @SerializedName("uid")
    private val uid: String? = null

    @Expose
    @SerializedName("ciudad")
    val cityLocations: List<LocationItem>? = null
}
