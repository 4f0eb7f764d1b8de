/*
 * Handles the click that sends the statement by e-mail. Inside Utils.runDelayed, it chooses
 * between a typed address and the one already shown, and always calls callSendStatementEmail with
 * true as the first argument. Only the typed path can pass the update-email checkbox state.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils

internal class SendEmailStatementListener(private val fragment: SavingsBoxPlusFragmentTwo  ) : View.OnClickListener {
    override fun onClick(view: View) {
        Utils.runDelayed(fragment.context!!) {
                // A manually entered address is validated first; otherwise the address already shown is used
                if (fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).visibility == View.VISIBLE) {
                    // If checkEmail fails, nothing is sent and the click simply ends.
                    if (fragment.checkEmail()) {
                        val modifyEmail = fragment.requireView().findViewById<AppCompatCheckBox>(ViewIds.chk_update_email).isChecked
                        val email = fragment.requireView().findViewById<EditText>(ViewIds.edt_email).text.toString().trim()
                        fragment.callSendStatementEmail(true, modifyEmail, email)
                    }
                } else {
                    // The shown address is sent with false for updating, since nothing was edited.
                    val email = fragment.requireView().findViewById<TextView>(ViewIds.tv_flashbar_email).text.toString().trim()
                    fragment.callSendStatementEmail(true, false, email)
                }
        }

    }

}
