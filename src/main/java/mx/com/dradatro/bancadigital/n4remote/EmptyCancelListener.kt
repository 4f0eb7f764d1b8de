/*
 * Stateless singleton cancel listener that ignores cancellation and tolerates a null dialog.
 */
package mx.com.dradatro.bancadigital.n4remote

import android.content.DialogInterface

object EmptyCancelListener : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        // Do nothing
    }
}
