/*
 * Cancel listener for the Twitter confirm dialog; cancelling does nothing.
 */
package mx.com.dradatro.bancadigital.profile.help

import android.content.DialogInterface

internal object TwitterDialogCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(p0: DialogInterface?) {
    }
}
