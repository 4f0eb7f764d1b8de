package app.model

/** The failures the radar builder reports to its failure callback, by [code]. */
enum class ErrorCode(val code: Int) {
    /** No account (device id) to connect the radar with. */
    INVALID_ACCOUNT(1),
    /** The device has no internet connection. */
    INTERNET_LOST(2),
    /** A request to the radar service failed. */
    ENDPOINT_ERROR(3),
    /** The radar's socket could not connect or broke. */
    SOCKET_ERROR(4)
}
