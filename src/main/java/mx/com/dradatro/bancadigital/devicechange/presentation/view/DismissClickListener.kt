/*
 * A shared listener that only dismisses the dialog whose button was clicked.
 */
package mx.com.dradatro.bancadigital.devicechange.presentation.view

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
