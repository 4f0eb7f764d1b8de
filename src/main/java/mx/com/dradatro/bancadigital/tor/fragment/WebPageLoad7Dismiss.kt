/*
 * Cancel callback for the exit dialog; it only dismisses, so the screen stays open.
 */
package mx.com.dradatro.bancadigital.tor.fragment

import android.content.DialogInterface

internal object WebPageLoad7Dismiss : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
