package ObmeVia.analytics

/**
 * Screen tracking entry point; calls are accepted and ignored.
 */
object ScreenTracker {
    fun trackScreen(screen: String) {
        // No tracking is performed here.
    }
}
