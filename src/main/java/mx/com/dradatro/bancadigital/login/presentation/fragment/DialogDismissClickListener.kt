/*
 * Click listener that dismisses the AlertDialog given at construction, not the DialogInterface
 * passed to onClick; the clicked button makes no difference.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

internal class DialogDismissClickListener(
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialogInterface: DialogInterface,
        which: Int
    ) {

        dialog.dismiss()
    }

}
