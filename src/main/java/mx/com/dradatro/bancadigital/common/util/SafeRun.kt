package mx.com.dradatro.bancadigital.common.util

/**
 * Runs [block] for an optional step (such as asking for the location on the way into a screen):
 * an exception it throws is logged and dropped, so the step cannot stop its caller.
 */
inline fun safeRun(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        AppLogger.logException("safeRun", e.message, e)
    }
}
