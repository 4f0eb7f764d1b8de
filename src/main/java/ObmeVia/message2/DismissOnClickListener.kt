/*
 * Shared click listener that dismisses the clicked dialog, whatever button was pressed.
 */
package ObmeVia.message2

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = dialog!!.dismiss()
}
