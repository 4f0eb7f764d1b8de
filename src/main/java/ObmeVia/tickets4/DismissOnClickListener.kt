/*
 * Closes the dialog on any button click, whichever button was pressed.
 */
package ObmeVia.tickets4

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener{
  override fun onClick(dialogInterface: DialogInterface, which: Int) {
    dialogInterface.dismiss()
  }
}
