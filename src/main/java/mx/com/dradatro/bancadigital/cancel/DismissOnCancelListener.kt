/*
 * A shared cancel listener that just dismisses the cancelled dialog.
 */
package mx.com.dradatro.bancadigital.cancel

import android.content.DialogInterface

val DismissOnCancelListener: DialogInterface.OnCancelListener = object : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        di.dismiss()
    }
}
