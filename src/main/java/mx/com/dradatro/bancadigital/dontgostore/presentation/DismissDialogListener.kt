/*
 * Dismisses the dialog on any button click; the shared DISMISS_LISTENER serves as the plain close
 * action for alert buttons.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.content.DialogInterface

internal class DismissDialogListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }

    companion object {
        val DISMISS_LISTENER: DialogInterface.OnClickListener = DismissDialogListener()
    }

}
