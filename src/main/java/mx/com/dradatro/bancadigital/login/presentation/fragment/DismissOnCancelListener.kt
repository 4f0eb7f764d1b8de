package mx.com.dradatro.bancadigital.login.presentation.fragment

import android.content.DialogInterface
import androidx.appcompat.app.c

/**
 * On cancel, dismisses the held dialog, which may differ from the one cancelled.
 */
internal class DismissOnCancelListener(
    private val dialog: c
) : DialogInterface.OnCancelListener {

    override fun onCancel(
        dialogInterface: DialogInterface
    ) = dialog.dismiss()

}
