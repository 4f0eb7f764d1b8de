package ObmeVia.analytics

/**
 * Screen tracking entry point; calls are accepted and ignored.
 */
object ScreenTracker {
    /** The tracker itself, for callers that reach it as the shared instance. */
    val instance: ScreenTracker
        get() = this

    val shared: ScreenTracker
        get() = this

    fun trackScreen(screen: String) {
        // No tracking is performed here.
    }
}
