package ObmeVia.zoomprocessors

import ObmeVia.zoom.NavigationTargets
import android.content.Context
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.k

/**
 * Runs a liveness check: launches the SDK session for a session token and passes the session's
 * result, together with the SDK callback that ends the session, to the [ResultCallback] set last.
 */
open class LivenessCheckProcessor : NavigationTargets(), JalvoLiaSessionActivity.SessionProcessor {

    /**
     * Receives the outcome of a session: its result (null when the session ended without one)
     * and the callback through which the caller tells the SDK how its check of the result ended.
     */
    interface ResultCallback {
        fun onSessionResult(result: JalvoLiaSessionResult?, zoomGlobalCallback: k?)
    }

    private var sessionResultCallback: ResultCallback? = null

    /** Replaces the callback that receives the results of the sessions started afterwards. */
    fun setResultCallback(callback: ResultCallback) {
        sessionResultCallback = callback
    }

    /** Launches the SDK session for [sessionToken]; the result arrives in the callback set. */
    fun startLiveness(context: Context, sessionToken: String) {
        JalvoLiaSessionActivity.createAndLaunchSession(context, this, sessionToken)
    }

    override fun onSessionResult(result: JalvoLiaSessionResult?, callback: k?) {
        sessionResultCallback?.onSessionResult(result, callback)
    }
}
