/*
 * Dialog button listener that only dismisses its own dialog, whichever button was pressed.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.fragment

import android.content.DialogInterface

internal object DismissAlertListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
