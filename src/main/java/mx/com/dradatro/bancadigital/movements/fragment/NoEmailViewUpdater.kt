/*
 * Runnable posted by NoEmailAction that switches the hidden email panel to entering a new address.
 * It shows the no-email and email rows, hides the stored address and the other-email button, and
 * retitles the banner. It also clears the input, checkbox and field error before sliding the
 * container back into view.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.google.android.material.textfield.TextInputLayout

import ObmeVia.animation.SlideAnimator

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

internal class NoEmailViewUpdater(internal val action: NoEmailAction) : Runnable {
    override fun run() {
        // Every lookup goes through requireView, which throws IllegalStateException if the
        // fragment's view is gone when this delayed runnable fires.
        action.listener.fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).visibility = View.VISIBLE
        action.listener.fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_email).visibility = View.VISIBLE
        // INVISIBLE keeps the address label's space in the layout, unlike the GONE used for the
        // other-email button below.
        action.listener.fragment.requireView().findViewById<TextView>(ViewIds.tv_flashbar_email).visibility = View.INVISIBLE
        action.listener.fragment.requireView().findViewById<TextView>(ViewIds.tv_flashbar_email_title).text = action.listener.fragment.getText(R.string.config_status_btn_other_no_email)
        action.listener.fragment.requireView().findViewById<TextView>(ViewIds.btn_other_email).visibility = View.GONE
        action.listener.fragment.requireView().findViewById<EditText>(ViewIds.edt_email).setText("")
        action.listener.fragment.requireView().findViewById<AppCompatCheckBox>(ViewIds.chk_update_email).isChecked = false
        action.listener.fragment.requireView().findViewById<TextInputLayout>(ViewIds.til_email).error = null

        // The container slides in only after every field has been reset.
        SlideAnimator.slideUpAndShow(action.listener.fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_email_container), action.listener.fragment.context)

        // From now on a tap on the no-email row only hides the keyboard.
        action.listener.fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).setOnClickListener(ActivityOpenListener(this))
    }
}
