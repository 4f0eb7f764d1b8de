/*
 * Dismisses any DialogInterface passed in; null input is skipped without error.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.content.DialogInterface

private object ErrorDialogInterfaceDismissAction : (DialogInterface?) -> Unit {
    override fun invoke(d: DialogInterface?) {
        d?.dismiss()
    }
}
