/*
 * Function that dismisses whatever dialog it receives and does nothing when given null.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import ObmeVia.functions.Function1
import android.content.DialogInterface

internal object DialogDismissHandler : Function1<DialogInterface?, Unit> {

    override fun invoke(
        dialog: DialogInterface?
    ) {
        dialog?.dismiss()
    }
}
