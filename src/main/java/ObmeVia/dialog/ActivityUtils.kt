package ObmeVia.dialog

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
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

    /** Readies [activity] for what the screen shows next (a flashbar, another screen): hides the soft keyboard. */
    @JvmStatic
    fun prepare(activity: Activity?) = KeyboardUtils.hideKeyboard(activity)

    /** Readies [activity] for a screen that shows content only (no form): hides the soft keyboard left from the previous step. */
    @JvmStatic
    fun setupActivity(activity: Activity?) = prepare(activity)

    /** Readies [activity] for leaving a form (a retry or a cancel): hides the soft keyboard. */
    @JvmStatic
    fun reset(activity: Activity?) = prepare(activity)

    /** Closes the loading dialog [activity] shows, if any, and hides the soft keyboard. */
    @JvmStatic
    fun dismissLoading(activity: FragmentActivity?) {
        val loading = activity?.supportFragmentManager?.findFragmentByTag(LoadingDialogFragment.TAG)
        if (loading is LoadingDialogFragment && loading.isAdded) loading.dismissAllowingStateLoss()
        KeyboardUtils.hideKeyboard(activity)
    }
}
