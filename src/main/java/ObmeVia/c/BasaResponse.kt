package ObmeVia.c

import com.google.gson.annotations.Expose as SerializationFlags
import com.google.gson.annotations.SerializedName
import com.dradatro.basaair.basamodels.NearbyDevice
import com.google.gson.JsonArray

data class BasaResponse(
    @SerializationFlags @SerializedName("count") val count: Int,
    @SerializationFlags @SerializedName("devices_number") val devicesNumber: Int,
    @SerializationFlags @SerializedName("near_users") val nearUsers: JsonArray?=null
) {
    /**
     * Rebuilt on every read, so each access creates new NearbyDevice objects; null when near_users
     * is absent.
     */
    val userList: List<NearbyDevice>? get() = nearUsers?.map {
        val devices_near_obj = it.asJsonObject
        // Coordinates are not part of the response, so they start at "0.0"
        NearbyDevice(
            devices_near_obj["IID"].asString,
            devices_near_obj["IID"].asString,
            "0.0",
            "0.0",
            devices_near_obj["INAME"].asString,
            devices_near_obj["IAP_PAT"].asString,
            devices_near_obj["ICOLOR"].asString,
            devices_near_obj["IACCOUNT_NUMBER"].asString,
            false,
            devices_near_obj["ITELEFONO"].asString
        )
    }

    /** The number of users near the position. */
    fun count(): Int = count

    /** The most devices the radar may show ([devicesNumber]). */
    fun limit(): Int = devicesNumber

    /** The users near the position as radar devices ([userList]). */
    fun devices(): List<NearbyDevice>? = userList

    override fun toString(): String =
        "BASAResponse(count=$count, devicesLimit=$devicesNumber, usersString=$nearUsers)"
}
