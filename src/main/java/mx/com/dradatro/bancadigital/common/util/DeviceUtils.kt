package mx.com.dradatro.bancadigital.common.util

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * Questions about the device and the app's appearance that screens and adapters ask.
 */
object DeviceUtils {

    /**
     * True when the appearance chosen in the app is the dark one (BadApplication.themePosition not
     * 0, the same rule as chooseByTheme). The argument is the caller (activity, fragment, view...);
     * the choice is app-wide, so it does not change the answer.
     */
    @JvmStatic
    fun isDarkMode(caller: Any?): Boolean = BadApplication.themePosition != 0

    @JvmStatic
    fun isDarkModeEnabled(caller: Any?): Boolean = isDarkMode(caller)

    /**
     * True on screens whose smallest width is 600dp or more. A caller with no context (a detached
     * fragment) counts as a phone.
     */
    @JvmStatic
    fun isTablet(caller: Any?): Boolean {
        val context = contextOf(caller) ?: return false
        return context.resources.configuration.smallestScreenWidthDp >= 600 ||
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * True when the active network is a Wi-Fi network.
     */
    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * True while the app's data is sponsored (the sponsored-data client reports SD_AVAILABLE), so
     * screens can hide the "data not sponsored" notice. The state is app-wide; the context is the
     * caller's.
     */
    @JvmStatic
    fun isSponsored(context: Context?): Boolean =
        com.lordatra.smi.SmiClient.getSdState() == com.lordatra.smi.SdState.SD_AVAILABLE

    /**
     * Inflates [layoutId] for an item of [parent] (not attached), as adapters do in
     * onCreateViewHolder.
     */
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    private fun contextOf(caller: Any?): Context? = when (caller) {
        is Context -> caller
        is Fragment -> caller.context
        is View -> caller.context
        else -> null
    }
}
