/*
 * Dialog click listener that only dismisses the clicked dialog; one shared instance serves every
 * caller, as it holds no state.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.presenter

import android.content.DialogInterface

internal class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = DismissClickListener()
    }
}
