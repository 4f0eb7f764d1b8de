package com.dradatro.basaair.basamodels

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Every property defaults to null, so OwnerDevice() builds an instance with nothing set.
 */
data class OwnerDevice(@field:a_2
                       @field:c("accountNumberOrigin")
                       val accountNumberOrigin: String? = null,
                       @field:a_2
                       @field:c("accountNameOrigin")
                       val accountNameOrigin: String? = null,
                       @field:a_2
                       @field:c("accountLastNameOrigin")
                       val accountLastNameOrigin: String? = null,
                       @field:a_2
                       @field:c("phoneOrigin")
                       val phoneOrigin: String? = null,
                       @field:a_2
                       @field:c("latitudeOrigin")
                       val latitudeOrigin: Double? = null,
                       @field:a_2
                       @field:c("longitudeOrigin")
                       val longitudeOrigin: Double? = null) {
    /**
     * Hand-written; update it when adding properties. It prints the origin account and phone.
     */
    override fun toString(): String {
        return "BASAOwnerDevice(accountNumberOrigin=$accountNumberOrigin, accountNameOrigin=$accountNameOrigin, accountLastNameOrigin=$accountLastNameOrigin, phoneOrigin=$phoneOrigin, latitudeOrigin=$latitudeOrigin, longitudeOrigin=$longitudeOrigin)"
    }
}
