/*
 * Singleton dialog button listener that dismisses the dialog it is attached to.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.content.DialogInterface

object DismissDialogListener: DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
