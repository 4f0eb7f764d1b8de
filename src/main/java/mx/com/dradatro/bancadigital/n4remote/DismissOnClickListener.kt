/*
 * Singleton click handler that dismisses the clicked dialog, whichever button fired.
 */
package mx.com.dradatro.bancadigital.n4remote

import android.content.DialogInterface

object DismissOnClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
