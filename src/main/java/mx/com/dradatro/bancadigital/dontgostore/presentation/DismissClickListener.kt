/*
 * A shared dialog button listener that closes the dialog whatever button was pressed.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
