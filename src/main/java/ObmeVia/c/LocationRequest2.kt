/*
 * Holds a latitude and longitude that Gson maps to "lat" and "lon", and prints them under a
 * BASARequest label.
 */
package ObmeVia.c

import com.google.gson.annotations.Expose as SerializationFlags
import com.google.gson.annotations.SerializedName

data class LocationRequest2(
    @SerializedName("lat") @SerializationFlags private val latitude: Double,
    @SerializedName("lon") @SerializationFlags private val longitude: Double
) {
    override fun toString(): String = "BASARequest(lat=$latitude, lon=$longitude)"
}
