/*
 * Closes a dialog when it is cancelled, by dismissing the same DialogInterface.
 */
package mx.com.dradatro.bancadigital.facerecognition

import android.content.DialogInterface

internal object DismissCancelListener: DialogInterface.OnCancelListener{
    override fun onCancel(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }
}
