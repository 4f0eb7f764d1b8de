package ObmeVia.dialog

import android.app.Activity
import android.view.View
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils

/**
 * Keyboard and settings helpers that screens call before showing a dialog or leaving a form.
 */
object ActivityUtils {

    /** Hides the soft keyboard of [activity], if one is showing. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) = KeyboardUtils.hideKeyboard(activity)

    /** Focuses [view] and opens the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View?) = KeyboardUtils.showKeyboard(view)

    /** Opens the system settings screen of this app, where a denied permission can be granted. */
    @JvmStatic
    fun openAppSettings(activity: Activity) = KeyboardUtils.openSettings(activity)
}
