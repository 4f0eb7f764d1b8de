/*
 * Stateless button handler that dismisses its dialog for any button and throws on a null dialog.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.DialogInterface

internal object V2AccountDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
