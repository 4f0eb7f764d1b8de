/*
 * Closes whichever dialog it is attached to, whatever button was pressed.
 */
package mx.com.dradatro.bancadigital.receivemoney.presentation.fragment

import android.content.DialogInterface

internal object DismissClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
