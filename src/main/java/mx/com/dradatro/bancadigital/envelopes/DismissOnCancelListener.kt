/*
 * Stateless cancel listener that dismisses the cancelled dialog; the envelope delete confirmation
 * uses it.
 */
package mx.com.dradatro.bancadigital.envelopes

import android.content.DialogInterface

internal object DismissOnCancelListener : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
