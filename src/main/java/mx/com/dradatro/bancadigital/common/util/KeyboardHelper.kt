package mx.com.dradatro.bancadigital.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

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

    /**
     * Makes a touch anywhere on [activity]'s screen outside a text field hide the keyboard: every
     * view of its content that is not an EditText gets a touch listener that hides it and lets the
     * touch go on to the view.
     */
    @JvmStatic
    fun setupKeyboardDismiss(activity: Activity) {
        hideOnTouchOutsideInput(activity, activity.findViewById(android.R.id.content))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun hideOnTouchOutsideInput(activity: Activity, view: View?) {
        if (view == null) return
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                KeyboardUtils.hideKeyboard(activity)
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                hideOnTouchOutsideInput(activity, view.getChildAt(i))
            }
        }
    }
}
