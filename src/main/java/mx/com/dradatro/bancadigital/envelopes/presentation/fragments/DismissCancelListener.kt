/*
 * Cancel listener that dismisses whichever dialog it is attached to when that dialog is cancelled.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import android.content.DialogInterface

internal object DismissCancelListener : DialogInterface.OnCancelListener{
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
