package app.model

/** The radar user's settings that the colour provider reads. */
object UserInfo {
    /** The device colours given to the current radar session ([SessionData.devices]); null before any. */
    val colors: ArrayList<String>?
        get() = SessionData.devices
}
