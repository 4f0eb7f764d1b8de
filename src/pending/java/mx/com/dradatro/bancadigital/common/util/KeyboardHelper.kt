package mx.com.dradatro.bancadigital.common.util

import android.app.Activity
import android.view.View

/**
 * Soft keyboard calls made from screens; the work is done by [KeyboardUtils].
 */
object KeyboardHelper {

    /** Hides the keyboard of [activity], if one is showing. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) = KeyboardUtils.hideKeyboard(activity)

    /** Focuses [view] and opens the keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View?) = KeyboardUtils.showKeyboard(view)
}
