/*
 * Dismisses whatever dialog it is invoked with, so it can serve as a dialog callback.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import ObmeVia.functions.Function1
import android.content.DialogInterface

object DismissDialogLambda : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
    }
}
