/*
 * Closes a dialog whenever it is cancelled, for use as a cancel listener.
 */
package ObmeVia.tickets4

import android.content.DialogInterface

internal object DismissOnCancelListener : DialogInterface.OnCancelListener{
  override fun onCancel(dialogInterface: DialogInterface) {
    dialogInterface.dismiss()
  }
}
