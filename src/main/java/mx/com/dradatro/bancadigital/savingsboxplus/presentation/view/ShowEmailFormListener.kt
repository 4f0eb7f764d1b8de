/*
 * Handles the "other e-mail" action: inside Utils.runDelayed, it slides the send-email panel down
 * and schedules a rebuild 350 ms later. The rebuild turns the panel into a blank manual-entry form
 * and slides it back up. Both steps check for the fragment's view first, because requireView would
 * throw once that view is gone.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.animation.SlideAnimator
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

internal class ShowEmailFormListener(private val fragment: SavingsBoxPlusFragmentTwo  ) : View.OnClickListener {

    override fun onClick(view: View) {
        Utils.runDelayed(fragment.context!!) {
            // The view can disappear before this delayed block runs.
            if (fragment.view == null) return@runDelayed
            // Switch to the manual e-mail form once the panel has been hidden
            Handler().postDelayed({
                if (fragment.view == null) return@postDelayed
                fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).visibility = LinearLayout.VISIBLE
                fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_email).visibility = LinearLayout.VISIBLE
                // INVISIBLE keeps the shown address's space in the layout, unlike GONE on the
                // button below.
                fragment.requireView().findViewById<TextView>(ViewIds.tv_flashbar_email).visibility = LinearLayout.INVISIBLE
                fragment.requireView().findViewById<TextView>(ViewIds.tv_flashbar_email_title).text =
                    fragment.getText(R.string.config_status_btn_other_no_email)
                fragment.requireView().findViewById<TextView>(ViewIds.btn_other_email).visibility = LinearLayout.GONE
                // Clearing the text, the checkbox and the field error makes every reopened form
                // start empty.
                fragment.requireView().findViewById<EditText>(ViewIds.edt_email).setText("")
                fragment.requireView().findViewById<AppCompatCheckBox>(ViewIds.chk_update_email).isChecked = false
                fragment.requireView().findViewById<TextInputLayout>(ViewIds.til_email).error = null
                SlideAnimator.slideUpAndShow(fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_send_email_panel), fragment.context)
                fragment.requireView().findViewById<ImageView>(ViewIds.iv_email_info).setImageResource(R.drawable.ic_card_info)
                // A tap on the form area outside the field dismisses the keyboard.
                fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).setOnClickListener {
                    KeyboardUtils.hideKeyboard(fragment.activity!!)
                }
            }, 350)

            // This starts at once, while the rebuild above is still waiting.
            SlideAnimator.slideDownAndHide(fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_send_email_panel), fragment.context)
        }

    }

}
