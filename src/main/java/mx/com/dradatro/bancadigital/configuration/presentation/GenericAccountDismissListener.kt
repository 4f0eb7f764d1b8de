/*
 * Stateless button handler that closes its dialog, regardless of which button was pressed.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.DialogInterface

internal object GenericAccountDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
