/*
 * One shared dialog listener, DISMISS, closes its dialog whatever button fires it; the private
 * constructor allows no other instance.
 */
package ObmeVia.registration

import android.content.DialogInterface

internal class DismissClickListener private constructor() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val DISMISS = DismissClickListener()
    }
}
