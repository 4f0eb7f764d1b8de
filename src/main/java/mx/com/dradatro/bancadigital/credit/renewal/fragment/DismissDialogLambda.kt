/*
 * Null-safe dismiss action for a Dialog; passing null does nothing.
 */
package mx.com.dradatro.bancadigital.credit.renewal.fragment

import android.app.Dialog

internal object DismissDialogLambda : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
