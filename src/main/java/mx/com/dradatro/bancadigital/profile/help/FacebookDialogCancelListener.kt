/*
 * Cancel listener for the Facebook confirm dialog; cancelling does nothing.
 */
package mx.com.dradatro.bancadigital.profile.help

import android.content.DialogInterface

internal object FacebookDialogCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(p0: DialogInterface?) {
    }
}
