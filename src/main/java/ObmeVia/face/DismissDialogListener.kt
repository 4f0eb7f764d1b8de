/*
 * Singleton dialog click handler whose onClick does nothing for any button.
 */
package ObmeVia.face

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
