/*
 * Click handler that schedules ToggleUpdateEmailCheckboxAction through Utils.runWithDelay, handing
 * itself over so the action can reach the fragment.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View

import mx.com.dradatro.bancadigital.common.util.Utils

internal class UpdateEmailCheckboxClickListener(internal val fragment: MovementsFragmentGenericNew) : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.runWithDelay(fragment.requireContext(), action = ToggleUpdateEmailCheckboxAction(this))
    }
}
