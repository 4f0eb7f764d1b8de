/*
 * Closes the location rationale dialog on its cancel button, doing nothing else.
 */
package ObmeVia.aboutyou2

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
