package com.dradatro.basaair.basamodels

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * userId, name and color are nullable but have no default, so callers must pass them, even as
 * null. phone has no default and cannot be null. lat and lng are Strings here, not Doubles.
 */
data class NearbyDevice(@field:a_2
                        @field:c("connectionId")
                        val connectionId: String,
                        @field:a_2
                        @field:c("userId")
                        val userId: String?,
                        @field:a_2
                        @field:c("lat")
                        val lat: String? = null,
                        @field:a_2
                        @field:c("lng")
                        val lng: String? = null,
                        @field:a_2
                        @field:c("name")
                        val name: String?,
                        @field:a_2
                        @field:c("lastName")
                        val lastName: String? = null,
                        @field:a_2
                        @field:c("color")
                        var color: String?,
                        @field:a_2
                        @field:c("account")
                        val account: String? = null,
                        @field:a_2
                        @field:c("isOffline")
                        var isOffline: Boolean = false,
                        @field:a_2
                        @field:c("phone")
                        var phone: String,
                        @field:a_2
                        @field:c("action")
                        var action: String? = null,
                        @field:a_2
                        @field:c("commerce")
                        var commerce: Boolean = false) {
    // Hand-written; commerce is printed as isCommerce, and new properties appear only if added
    // here.
    override fun toString(): String {
        return "BASANearbyDevice(connectionId=$connectionId, userId=$userId, lat=$lat, lng=$lng, name=$name, lastName=$lastName, color=$color, account=$account, isOffline=$isOffline, phone=$phone, action=$action, isCommerce=$commerce)"
    }
}
