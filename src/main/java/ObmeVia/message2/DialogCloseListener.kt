/*
 * Dialog callbacks that dismiss the dialog as soon as it shows or starts; on cancel they also
 * finish the activity, which must then not be null.
 */
package ObmeVia.message2

import ObmeVia.dialog.DialogCallbacks
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface

class DialogCloseListener(private val activity: Activity?) : DialogCallbacks {

    override fun onShow(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onStart(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
        activity!!.finish()
    }
}
