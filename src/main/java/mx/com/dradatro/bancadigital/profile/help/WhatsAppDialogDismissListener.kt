/*
 * Button listener that only dismisses its dialog; the WhatsApp cancel button uses it.
 */
package mx.com.dradatro.bancadigital.profile.help

import android.content.DialogInterface

internal object WhatsAppDialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface, id: Int) {
        p0.dismiss()
    }
}
