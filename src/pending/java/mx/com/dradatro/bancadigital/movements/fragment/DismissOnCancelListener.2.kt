package mx.com.dradatro.bancadigital.movements.fragment

import android.content.DialogInterface

/**
 * This is a stateless singleton, so one instance can serve any number of dialogs. A null dialog
 * throws.
 */
internal object DismissOnCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        dialog!!.dismiss()
    }
}
