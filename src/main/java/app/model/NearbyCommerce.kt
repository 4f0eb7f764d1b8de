package app.model

import com.dradatro.basaair.basamodels.NearbyDevice
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A business near the user, as the radar's business request lists it. */
data class NearbyCommerce(
    @field:Expose @field:SerializedName("id") val id: String,
    @field:Expose @field:SerializedName("name") val name: String?,
    @field:Expose @field:SerializedName("lat") val lat: String? = null,
    @field:Expose @field:SerializedName("lng") val lng: String? = null,
    @field:Expose @field:SerializedName("color") val color: String? = null,
    @field:Expose @field:SerializedName("account") val account: String? = null,
    @field:Expose @field:SerializedName("phone") val phone: String? = null
) {
    /** The business as a device on the radar, marked as a commerce. */
    fun toModel(): NearbyDevice = NearbyDevice(
        connectionId = id,
        userId = id,
        lat = lat,
        lng = lng,
        name = name,
        lastName = "",
        color = color,
        account = account,
        phone = phone ?: "",
        action = OperationType.ADD.code,
        commerce = true
    )
}
