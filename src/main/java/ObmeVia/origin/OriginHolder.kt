package ObmeVia.origin

/**
 * Remembers which screen started the current flow (for example "LG" for the login screen), so the
 * flow's screens and trackers can read where the user came from.
 */
object OriginHolder {
    @Volatile
    private var origin: String? = null

    @JvmStatic
    fun setOrigin(value: String?) {
        origin = value
    }

    @JvmStatic
    fun getOrigin(): String? = origin

    @JvmStatic
    fun clear() {
        origin = null
    }
}
