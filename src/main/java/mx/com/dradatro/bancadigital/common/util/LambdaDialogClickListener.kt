/*
 * Adapts a Kotlin lambda to DialogInterface.OnClickListener and forwards the dialog and the
 * pressed button index unchanged.
 */
package mx.com.dradatro.bancadigital.common.util

import android.content.DialogInterface

class LambdaDialogClickListener(private val callback: (DialogInterface?, Int) -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback(dialog,which)
    }
}
