/*
 * Reports dark mode by first asking DeviceUtils with the receiver, then falling back to the night
 * bits of the application's configuration.
 */
package mx.com.dradatro.bancadigital.utils.extensions

import android.content.res.Configuration
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceUtils

fun Any.isDarkModeWidget(): Boolean {
    if (DeviceUtils.isDarkModeEnabled(this)) {
        return true
    }
    // The mask drops the other uiMode flags before the comparison with UI_MODE_NIGHT_YES.
    val flag = (BadApplication.getAppContext().resources.configuration.uiMode
        and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    return flag
}

/** The same check, as the home-screen widget calls it. */
fun Any.isDarkMode(): Boolean = isDarkModeWidget()
