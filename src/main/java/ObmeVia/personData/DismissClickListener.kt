/*
 * Closes the dialog whose button was pressed and does nothing else.
 */
package ObmeVia.personData

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
