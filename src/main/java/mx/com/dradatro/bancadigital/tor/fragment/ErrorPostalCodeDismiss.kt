/*
 * Dialog button callback that only dismisses the dialog, ignoring which button was pressed.
 */
package mx.com.dradatro.bancadigital.tor.fragment

import android.content.DialogInterface

internal object ErrorPostalCodeDismiss : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
