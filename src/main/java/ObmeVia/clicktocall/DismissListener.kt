/*
 * Shared stateless button listener that only dismisses the dialog it was invoked from.
 */
package ObmeVia.clicktocall

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
