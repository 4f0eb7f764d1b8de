/*
 * Stateless click listener that dismisses the dialog reporting the click, whichever button was
 * pressed.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import android.content.DialogInterface

internal object DialogInterfaceDismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) = dialogInterface.dismiss()
}
