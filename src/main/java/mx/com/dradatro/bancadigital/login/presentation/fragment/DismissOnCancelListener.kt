/*
 * On cancel, dismisses the AlertDialog held since construction rather than the DialogInterface the
 * callback passes in.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

internal class DismissOnCancelListener(
    private val dialog: AlertDialog
) : DialogInterface.OnCancelListener {

    override fun onCancel(
        dialogInterface: DialogInterface
    ) = dialog.dismiss()

}
