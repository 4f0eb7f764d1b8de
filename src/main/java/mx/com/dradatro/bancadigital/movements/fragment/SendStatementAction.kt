/*
 * Deferred handler for the send-statement button that decides where the address comes from and
 * which fragment call runs. When the fragment is syncing, it sends the statement by email
 * directly. Otherwise it logs a status-account event and asks the fragment to show the sent
 * status. In both branches, a visible no-email row means the typed address is used, and only if
 * isEmailValid holds; a hidden row means the stored address from tv_flashbar_email is used.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker as StatusAccountTrackerImpl
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl

internal class SendStatementAction(private val listener: SendStatementClickListener) : () -> Unit {

    fun onSendEmailClicked() {
        if (listener.fragment.isSyncing) {
            // The ll_no_email row is visible only after NoEmailViewUpdater has switched the form
            // to typed entry.
            if (listener.fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).visibility == View.VISIBLE) {
                // When the typed address is invalid, nothing is sent and no lend-pledge event is
                // logged.
                if (listener.fragment.isEmailValid) {
                    LendPledgeTrackerImpl(listener.fragment.requireContext()).trackLendPledgeEvent(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_SEND_EMAIL, "CR")

                    listener.fragment.callSendStatusByEmail(listener.fragment.requireView().findViewById<EditText>(ViewIds.edt_email).text.toString().trim())
                }
            } else {
                // The stored address is used as shown, trimmed of surrounding whitespace.
                listener.fragment.callSendStatusByEmail(listener.fragment.requireView().findViewById<TextView>(ViewIds.tv_flashbar_email).text.toString().trim())
            }
        } else {
            StatusAccountTrackerImpl(listener.fragment.requireContext())
                .trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG_2)

            if (listener.fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_no_email).visibility == View.VISIBLE) {
                if (listener.fragment.isEmailValid) {
                    // Passes the checkbox state so the fragment knows whether to update the stored
                    // address; the stored-address branch below always passes false.
                    listener.fragment.callShowEmailSentStatus(
                        true,
                        listener.fragment.requireView().findViewById<AppCompatCheckBox>(ViewIds.chk_update_email).isChecked,
                        listener.fragment.requireView().findViewById<EditText>(ViewIds.edt_email).text.toString().trim()
                    )
                }
            } else {
                listener.fragment.callShowEmailSentStatus(true, false, listener.fragment.requireView().findViewById<TextView>(ViewIds.tv_flashbar_email).text.toString().trim())
            }
        }
    }

    override fun invoke() {
        onSendEmailClicked()
    }
}
