/*
 * Flips the update-email checkbox in the fragment's view each time the attached view is clicked,
 * with clicks debounced.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils

internal class SendEmailStatementClickListener(private val fragment: MovementsFragmentV2) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Reads the checkbox's current checked state and writes back its inverse. The cast fails
        // if chk_update_email is not an AppCompatCheckBox.
        Utils.runDebounced(fragment.requireContext()) {
            (fragment.getViewById(ViewIds.chk_update_email) as AppCompatCheckBox).isChecked = !(fragment.getViewById(
                ViewIds.chk_update_email) as AppCompatCheckBox).isChecked
        }
    }
}
