/*
 * Dialog button callback that only dismisses the dialog; the button index is ignored.
 */
package mx.com.dradatro.bancadigital.tor.fragment

import android.content.DialogInterface

internal object WebPageLoadDismiss1 : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
