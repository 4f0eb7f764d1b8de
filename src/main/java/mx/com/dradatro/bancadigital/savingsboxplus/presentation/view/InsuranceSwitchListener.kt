/*
 * Handles clicks on the insurance switch: it passes the switch's current checked state to the
 * fragment's percent mode. When the switch is on and the fragment has no e-mail, it also schedules
 * the send-email dialog through Utils.runDelayed.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import android.view.View
import android.widget.Switch
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils

internal class InsuranceSwitchListener(private val fragment: SavingsBoxPlusFragmentTwo  ) : View.OnClickListener {
    override fun onClick(view: View) {

            if (fragment.requireView().findViewById<Switch>(ViewIds.sw_seguro).isChecked) {
                fragment.setPercentMode(fragment.requireView().findViewById<Switch>(ViewIds.sw_seguro).isChecked)
                // Both branches pass the same state, so turning the switch off also updates
                // percent mode, but only turning it on can open the dialog.
                if(!fragment.hasEmail) {
                    Utils.runDelayed(fragment.context!!) {
                        fragment.showSendEmailDialog(fragment.userName, "")
                    }
                }
            } else {
                fragment.setPercentMode(fragment.requireView().findViewById<Switch>(ViewIds.sw_seguro).isChecked)
            }

    }

}
