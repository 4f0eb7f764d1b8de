/*
 * Provides a dialog cancel callback that deliberately does nothing.
 */
package mx.com.dradatro.bancadigital.n4remote.presentation

import android.content.DialogInterface

internal object EmptyCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {}
}
