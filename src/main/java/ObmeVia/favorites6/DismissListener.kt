/*
 * Shared dialog button listener that only closes the dialog it was pressed on.
 */
package ObmeVia.favorites6

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
