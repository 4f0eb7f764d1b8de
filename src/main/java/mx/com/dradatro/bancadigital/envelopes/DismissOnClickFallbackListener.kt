/*
 * Dismisses the dialog on any button click; showErrorDialog passes it as the negative-button
 * listener.
 */
package mx.com.dradatro.bancadigital.envelopes

import android.content.DialogInterface

internal object DismissOnClickFallbackListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
