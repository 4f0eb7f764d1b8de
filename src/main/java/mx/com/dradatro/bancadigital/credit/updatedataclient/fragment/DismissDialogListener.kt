/*
 * Stateless singleton click listener that closes its dialog; the address confirmation dialog uses
 * it for cancel.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.fragment

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
