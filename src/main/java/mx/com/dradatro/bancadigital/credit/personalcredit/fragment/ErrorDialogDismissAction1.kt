/*
 * Dismiss callback for a Dialog that does nothing when given null.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.app.Dialog

private object ErrorDialogDismissAction1 : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
