package app.model

/**
 * What the radar builder knows of the connected user for the current radar session: the names
 * and account (the builder stores them already encrypted, under the field names it uses), the
 * phone, the position and the colours given to the devices. Process-wide; each builder overwrites
 * it.
 */
object SessionData {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var deviceId: String? = null
    var phone: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    /** The colours the radar gives to the devices it shows (see [UserInfo.colors]). */
    var devices: ArrayList<String>? = null
}
