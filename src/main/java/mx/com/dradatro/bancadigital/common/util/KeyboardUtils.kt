package mx.com.dradatro.bancadigital.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Soft keyboard helpers, and the shortcut to the app's system settings that the permission
 * dialogs offer.
 */
object KeyboardUtils {

    /** Hides the keyboard from the focused view of [activity], or from its window. */
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(activity, view)
    }

    /** Hides the keyboard opened for [view] and clears its focus. */
    fun hideKeyboard(activity: Activity?, view: View?) {
        if (activity == null || view == null) return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    fun hide(activity: Activity?) = hideKeyboard(activity)

    fun hideSoftKeyboard(activity: Activity?) = hideKeyboard(activity)

    fun hideKeyboardFromView(activity: Activity?, view: View?) = hideKeyboard(activity, view)

    /** Closes the keyboard and drops the focus of the screen behind [context], when it is an Activity. */
    fun resetFocus(context: Context?) = hideKeyboard(context as? Activity)

    /** The keyboard calls, reached as KeyboardUtils.helper. */
    val helper: KeyboardHelper
        get() = KeyboardHelper

    /** Focuses [view] and opens the keyboard for it. */
    fun showKeyboard(view: View?) {
        if (view == null) return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showKeyboard(activity: Activity?, view: View?) = showKeyboard(view)

    /** Opens the system settings screen of this app (to grant a denied permission). */
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The same keyboard calls, reached as KeyboardUtils.KeyboardHelper. */
    object KeyboardHelper {
        fun hideKeyboard(activity: Activity?) = KeyboardUtils.hideKeyboard(activity)

        fun showKeyboard(view: View?) = KeyboardUtils.showKeyboard(view)
    }
}
