package ObmeVia.c

import ObmeVia.metadata.SerializationFlags
import ObmeVia.metadata.SerializedName

/**
 * Serialized with the JSON keys "lat" and "lon" rather than the property names.
 */
data class LocationRequest2(
    @SerializedName("lat") @SerializationFlags private val latitude: Double,
    @SerializedName("lon") @SerializationFlags private val longitude: Double
) {
    override fun toString(): String = "BASARequest(lat=$latitude, lon=$longitude)"
}
