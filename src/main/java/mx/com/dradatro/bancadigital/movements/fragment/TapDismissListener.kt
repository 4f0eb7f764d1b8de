/*
 * Dialog click listener that dismisses the dialog regardless of which button was pressed.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.content.DialogInterface

object TapDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
