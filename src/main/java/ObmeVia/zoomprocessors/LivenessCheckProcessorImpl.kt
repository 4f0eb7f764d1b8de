package ObmeVia.zoomprocessors

import android.content.Context
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.k

/**
 * The liveness check processor under the names the fragment-based liveness screen uses: it
 * listens for the result through a [ProcessorResultCallback] and starts the session with
 * [startSession].
 */
class LivenessCheckProcessorImpl : LivenessCheckProcessor() {

    /** Receives the session's result and the SDK callback that ends the session. */
    interface ProcessorResultCallback {
        fun onResult(result: JalvoLiaSessionResult?, callback: k?)
    }

    /** Passes the results of the sessions started afterwards to [callback]. */
    fun listenForResult(callback: ProcessorResultCallback) {
        setResultCallback(object : ResultCallback {
            override fun onSessionResult(result: JalvoLiaSessionResult?, zoomGlobalCallback: k?) {
                callback.onResult(result, zoomGlobalCallback)
            }
        })
    }

    /** Launches the SDK session for [sessionToken]. */
    fun startSession(context: Context, sessionToken: String) {
        startLiveness(context, sessionToken)
    }
}
