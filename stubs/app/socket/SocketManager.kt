package app.socket

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradatro.basaair.basamodels.ConnectionInfoModel

/**
 * Stand-in for the radar module's socket layer (its live connection to the radar service over the
 * environment's wss address), which is not in the tree. The service cannot be reached here, so a
 * connection attempt reports the radar as not connected and passes an error to [errorListener];
 * [close] leaves it not connected.
 */
class SocketManager private constructor() {

    private val state = MutableLiveData(false)

    /** Whether the radar's socket is connected; it never is here. */
    val connectionState: LiveData<Boolean>
        get() = state

    /** Called, off the main thread in the module, with the message of a socket failure. */
    var errorListener: ((String) -> Unit)? = null

    fun connect(url: String, token: String, model: ConnectionInfoModel) {
        logEvent("connect", "url", url)
        state.postValue(false)
        errorListener?.invoke(NOT_AVAILABLE)
    }

    fun close() {
        state.postValue(false)
    }

    /** Debug log of the radar module: where, what and its value. */
    fun logEvent(origin: String, param: String, data: String) {
        Log.d(TAG, "$origin $param $data")
    }

    companion object {
        private const val TAG = "SocketManager"
        private const val NOT_AVAILABLE = "radar socket not available"

        val instance: SocketManager by lazy { SocketManager() }
    }
}
