/*
 * Carries the origin account number, name, last name, phone and coordinates as Gson-mappable data.
 * Every field is nullable and defaults to null. OwnerDevice() therefore builds an instance with
 * all fields empty, and any JSON key may be absent.
 */
package com.dradatro.basaair.basamodels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Coordinates are Double? here, while NearbyDevice stores lat and lng as String?. Moving values
 * between the two types needs a conversion.
 */
data class OwnerDevice(@field:Expose
                       @field:SerializedName("accountNumberOrigin")
                       val accountNumberOrigin: String? = null,
                       @field:Expose
                       @field:SerializedName("accountNameOrigin")
                       val accountNameOrigin: String? = null,
                       @field:Expose
                       @field:SerializedName("accountLastNameOrigin")
                       val accountLastNameOrigin: String? = null,
                       @field:Expose
                       @field:SerializedName("phoneOrigin")
                       val phoneOrigin: String? = null,
                       @field:Expose
                       @field:SerializedName("latitudeOrigin")
                       val latitudeOrigin: Double? = null,
                       @field:Expose
                       @field:SerializedName("longitudeOrigin")
                       val longitudeOrigin: Double? = null) {
    /**
     * Uses a BASA-prefixed class name and lists all six fields by hand, so it must be kept in step
     * with the constructor.
     */
    override fun toString(): String {
        return "BASAOwnerDevice(accountNumberOrigin=$accountNumberOrigin, accountNameOrigin=$accountNameOrigin, accountLastNameOrigin=$accountLastNameOrigin, phoneOrigin=$phoneOrigin, latitudeOrigin=$latitudeOrigin, longitudeOrigin=$longitudeOrigin)"
    }
}
