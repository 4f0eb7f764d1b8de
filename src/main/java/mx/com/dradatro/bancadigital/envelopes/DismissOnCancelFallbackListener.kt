/*
 * Cancel listener that just dismisses the dialog being cancelled, used as a fallback by
 * showErrorDialog.
 */
package mx.com.dradatro.bancadigital.envelopes

import android.content.DialogInterface

internal object DismissOnCancelFallbackListener : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
