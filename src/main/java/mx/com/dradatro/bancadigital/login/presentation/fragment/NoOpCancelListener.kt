/*
 * Cancel listener with an empty body, so canceling the dialog triggers no further action.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import android.content.DialogInterface

internal object NoOpCancelListener : DialogInterface.OnCancelListener {

    override fun onCancel(dialogInterface: DialogInterface?) {}
}
