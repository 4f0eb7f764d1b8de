/*
 * Dialog button listener that only dismisses the clicked dialog; DISMISS is one shared instance.
 */
package mx.com.dradatro.bancadigital.tor.fragment

import android.content.DialogInterface

internal class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val DISMISS = DismissClickListener()
    }
}
