package ObmeVia.aboutyou2

import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener that only reads the exception message
 */
object ErrorLogger : OnFailureListener {
    /**
     * Reads the message without storing or printing it.
     */
    override fun onFailure(e: Exception) {
        e.message
    }
}
