/*
 * A second stateless no-op cancel listener; cancelling with it attached does nothing more.
 */
package mx.com.dradatro.bancadigital.n4remote

import android.content.DialogInterface

object EmptyCancelListenerSecond : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        // Do nothing
    }
}
