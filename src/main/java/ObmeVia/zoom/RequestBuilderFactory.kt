package ObmeVia.zoom

import android.content.Context
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.k

/**
 * Runs the liveness session of the store flow: launches the SDK session for a session token and
 * passes its result, with the SDK callback that ends the session, to the [SessionResultCallback]
 * set last. It also records whether the server accepted the session.
 */
class RequestBuilderFactory : NavigationTargets(), JalvoLiaSessionActivity.SessionProcessor {

    /** Receives a session's result (null when it ended without one) and its SDK callback. */
    interface SessionResultCallback {
        fun onResult(sessionResult: JalvoLiaSessionResult?, session: k?)
    }

    private var resultCallback: SessionResultCallback? = null

    private var sessionSucceeded = false

    /** Whether the server accepted the last session. */
    fun isSessionSuccess(): Boolean = sessionSucceeded

    /** Replaces the callback that receives the results of the sessions started afterwards. */
    fun setSessionResultCallback(callback: SessionResultCallback) {
        resultCallback = callback
    }

    /** Records whether the server accepted the session. */
    fun setSessionSuccess(success: Boolean) {
        sessionSucceeded = success
    }

    /** Launches the SDK session for [sessionToken]; the result arrives in the callback set. */
    fun startSession(context: Context, sessionToken: String) {
        JalvoLiaSessionActivity.createAndLaunchSession(context, this, sessionToken)
    }

    override fun onSessionResult(result: JalvoLiaSessionResult?, callback: k?) {
        resultCallback?.onResult(result, callback)
    }
}
