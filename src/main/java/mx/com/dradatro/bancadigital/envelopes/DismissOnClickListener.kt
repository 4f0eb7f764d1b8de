/*
 * Dismisses the dialog on any button click; showErrorDialog passes it for its Aceptar button.
 */
package mx.com.dradatro.bancadigital.envelopes

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
