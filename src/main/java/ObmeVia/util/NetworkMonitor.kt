/*
 * Watches connectivity through ConnectivityManager. registerNetworkCallbacks wraps two caller
 * lambdas in a NetworkCallback and registers it, while isOnline gives a one-off check. Every
 * network event and every isOnline call is also logged through SocketManager. The Activity
 * overload only forwards to the Context version.
 */
package ObmeVia.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import app.socket.SocketManager

object NetworkMonitor {
    /** The monitor itself, for callers that reach it through a singleton accessor. */
    val instance: NetworkMonitor
        get() = this

    /** [registerNetworkCallbacks] for a screen, under the parameter names the radar builder uses. */
    fun registerNetworkCallbacks(
        activity: android.app.Activity,
        onNetworkAvailable: () -> Unit,
        onNetworkLost: () -> Unit
    ) = registerNetworkCallbacks(context = activity, onAvailable = onNetworkAvailable, onLost = onNetworkLost)

    /**
     * Each call registers a new callback object, so calling it twice delivers every event to both
     * sets of lambdas.
     */
    fun registerNetworkCallbacks(
        context: Context,
        onAvailable: () -> Unit,
        onLost: () -> Unit
    ) {
        val networkCallback = NetworkCallbackImpl(onAvailable, onLost)
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 24 the callback follows the system default network. Older versions get events
        // for every network that has the internet capability, so onAvailable and onLost can fire
        // once per such network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                networkCallback
            )
        }
    }

    /**
     * Holds the caller's lambdas and runs each one on the matching system callback, which arrives
     * on a ConnectivityManager thread rather than being posted anywhere.
     */
    private class NetworkCallbackImpl(
        private val onAvailable: () -> Unit,
        private val onLost: () -> Unit
    ) : NetworkCallback() {
        /**
         * The caller's lambda runs before the log call, so an exception thrown by the lambda skips
         * the log entry.
         */
        override fun onAvailable(network: Network) {
            onAvailable()
            SocketManager.instance.logEvent("onAvailable", "onAvailableEntry", "true")
        }

        override fun onLost(network: Network) {
            onLost()
            SocketManager.instance.logEvent("onLost", "onLostEntry", "true")
        }
    }

    /**
     * With no active network, networkInfo is null and the result is false. In that case the logged
     * value is the string "null", because toString is called on a nullable Boolean.
     */
    fun isOnline(context: Context): Boolean {
        val connectivityManager: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        SocketManager.instance.logEvent(
            "isOnline",
            "networkInfo?.isConnected",
            networkInfo?.isConnected.toString()
        )
        return (networkInfo != null && networkInfo.isConnected)
    }
}
