/*
 * Third singleton cancel listener; its handler ignores the dialog, which may be null.
 */
package mx.com.dradatro.bancadigital.n4remote

import android.content.DialogInterface

object EmptyCancelListenerThird : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        // Do nothing
    }
}
