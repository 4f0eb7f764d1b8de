/*
 * Dismisses a cancelled dialog; showErrorMessage passes it as the cancel listener.
 */
package mx.com.dradatro.bancadigital.savings.presentation.fragments

import android.content.DialogInterface

internal object DismissCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
