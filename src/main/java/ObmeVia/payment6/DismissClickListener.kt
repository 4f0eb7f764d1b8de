/*
 * Shared dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package ObmeVia.payment6

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
