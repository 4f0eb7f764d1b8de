/*
 * Null-safe dismiss for a DialogInterface; a null argument is ignored without error.
 */
package mx.com.dradatro.bancadigital.credit.renewal.fragment

import android.content.DialogInterface

internal object DismissDialogInterfaceLambda : (DialogInterface?) -> Unit {
    override fun invoke(di: DialogInterface?) {
        di?.dismiss()
    }
}
