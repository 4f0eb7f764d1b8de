package ObmeVia.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The radar's request for the businesses near a position. */
data class BusinessRequest(
    @field:Expose @field:SerializedName("lat") val lat: Double,
    @field:Expose @field:SerializedName("lon") val lon: Double
)
