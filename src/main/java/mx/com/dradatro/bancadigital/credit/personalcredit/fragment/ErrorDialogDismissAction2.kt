/*
 * Closes the given Dialog if present; a null dialog is ignored.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.app.Dialog

private object ErrorDialogDismissAction2 : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
