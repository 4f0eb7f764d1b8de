/*
 * Dismisses any dialog it is attached to as soon as that dialog is cancelled.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.content.DialogInterface

internal object DismissOnCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
