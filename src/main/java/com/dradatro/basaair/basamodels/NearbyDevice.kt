/*
 * Describes a device listed as nearby, as Gson-mappable data whose JSON keys match the property
 * names exactly. Unlike ConnectionInfoModel, it keeps coordinates as nullable strings (lat, lng).
 * It also adds isOffline and commerce flags, which default to false when an instance is built in
 * Kotlin without them.
 */
package com.dradatro.basaair.basamodels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Five parameters have no default: connectionId, userId, name, color and phone. Every Kotlin
 * constructor call must supply them, even though userId, name and color accept null. The other
 * seven may be omitted.
 */
data class NearbyDevice(@field:Expose
                        @field:SerializedName("connectionId")
                        val connectionId: String,
                        @field:Expose
                        @field:SerializedName("userId")
                        val userId: String?,
                        @field:Expose
                        @field:SerializedName("lat")
                        val lat: String? = null,
                        @field:Expose
                        @field:SerializedName("lng")
                        val lng: String? = null,
                        @field:Expose
                        @field:SerializedName("name")
                        val name: String?,
                        @field:Expose
                        @field:SerializedName("lastName")
                        val lastName: String? = null,
                        @field:Expose
                        @field:SerializedName("color")
                        var color: String?,
                        @field:Expose
                        @field:SerializedName("account")
                        val account: String? = null,
                        @field:Expose
                        @field:SerializedName("isOffline")
                        var isOffline: Boolean = false,
                        @field:Expose
                        @field:SerializedName("phone")
                        var phone: String,
                        @field:Expose
                        @field:SerializedName("action")
                        var action: String? = null,
                        @field:Expose
                        @field:SerializedName("commerce")
                        var commerce: Boolean = false) {
    /** Whether the device is a business rather than a person ([commerce]). */
    val isCommerce: Boolean
        get() = commerce

    // Prints commerce under the label isCommerce, the derived property's name, rather than the
    // JSON key commerce. Any new field must be added to this hand-written list.
    override fun toString(): String {
        return "BASANearbyDevice(connectionId=$connectionId, userId=$userId, lat=$lat, lng=$lng, name=$name, lastName=$lastName, color=$color, account=$account, isOffline=$isOffline, phone=$phone, action=$action, isCommerce=$commerce)"
    }
}
