/*
 * Dialog button listener that closes the dialog it was clicked in.
 */
package ObmeVia.frequentcards2

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        di!!.dismiss()
    }
}
