/*
 * Handles a click on the account statement action by unchecking the insurance switch when the
 * fragment has neither e-mail enabled nor an e-mail. It then schedules callSendStatementEmail with
 * false, false and an empty address.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import android.view.View
import android.widget.Switch
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils

internal class SendAccountStatementListener(private val fragment: SavingsBoxPlusFragmentTwo  ) : View.OnClickListener {

    override fun onClick(view: View) {
                // The switch reset happens immediately, before the scheduled send runs.
                if (!fragment.emailEnabled && !fragment.hasEmail) {
                    fragment.requireView().findViewById<Switch>(ViewIds.sw_seguro).isChecked = false
                }

                Utils.runDelayed(fragment.context!!) {
                    fragment.callSendStatementEmail(false, false, "")
                }

    }

}
