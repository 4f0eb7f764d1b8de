/*
 * Adapts a Kotlin lambda to DialogInterface.OnClickListener, passing the dialog and clicked button
 * straight through.
 */
package ObmeVia.common

import android.content.DialogInterface

class DialogClickListener(private val callback: (DialogInterface, Int) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback(dialog, which)
    }
}
