/*
 * Handles a click by inverting the update-email checkbox's checked state through Utils.runDelayed,
 * whichever view was clicked.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils

internal class ToggleUpdateEmailListener(private val fragment: SavingsBoxPlusFragmentTwo  ) : View.OnClickListener {
    override fun onClick(view: View) {
        Utils.runDelayed(fragment.context!!) {
                // This reads and writes the same box, so two clicks cancel out.
                fragment.requireView().findViewById<AppCompatCheckBox>(ViewIds.chk_update_email).isChecked =
                    !fragment.requireView().findViewById<AppCompatCheckBox>(ViewIds.chk_update_email).isChecked
        }
    }

}
