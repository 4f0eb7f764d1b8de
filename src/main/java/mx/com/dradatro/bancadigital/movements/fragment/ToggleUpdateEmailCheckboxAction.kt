/*
 * Deferred action that flips the update-email checkbox by reading its current state and writing
 * the opposite back.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import androidx.appcompat.widget.AppCompatCheckBox

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

internal class ToggleUpdateEmailCheckboxAction(private val listener: UpdateEmailCheckboxClickListener) : () -> Unit {
    fun toggleUpdateEmailCheckbox() {
        val checkbox = listener.fragment.requireView()
            .findViewById<AppCompatCheckBox>(ViewIds.chk_update_email)
        // Looks up the same view id again, so currentState equals checkbox.isChecked; a checked
        // box becomes unchecked and the reverse.
        val currentState = listener.fragment.requireView()
            .findViewById<AppCompatCheckBox>(ViewIds.chk_update_email)
            .isChecked
        checkbox.isChecked = !currentState
    }

    override fun invoke() {
        toggleUpdateEmailCheckbox()
    }
}
