package mx.com.dradatro.bancadigital.common.util

/**
 * Marks in the debug log that a traced step (named by [trace]'s argument) has started, with the
 * thread it runs on.
 */
object TraceUtil {
    private const val TAG = "TraceUtil"

    @JvmStatic
    fun trace(step: String) {
        AppLogger.logDebug(TAG, "$step on ${Thread.currentThread().name}")
    }
}
