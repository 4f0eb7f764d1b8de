/*
 * Null-safe Dialog dismiss, with the same behaviour as DismissDialogLambda.
 */
package mx.com.dradatro.bancadigital.credit.renewal.fragment

import android.app.Dialog

internal object DismissDialogLambdaSecond : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
