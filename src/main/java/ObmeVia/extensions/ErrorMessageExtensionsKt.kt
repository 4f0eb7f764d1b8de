/*
 * Shows a field's validation result on its TextInputLayout: a valid state goes through clearError,
 * an invalid one shows its message, and a null state changes nothing.
 */
@file:JvmName("ErrorMessageExtensionsKt")

package ObmeVia.extensions

import com.google.android.material.textfield.TextInputLayout
import ObmeVia.validation2.ValidationState
import ObmeVia.validation2.errorMessageId
import ObmeVia.validation2.isValid
import mx.com.dradatro.bancadigital.elektra.util.extensions.clearError

fun TextInputLayout.showErrorMessage(state: ValidationState?) {
    state?.let {
        if (it.isValid()) {
            clearError()
        } else {
            // Resolves the state's string resource id in the layout's own context.
            error = context.getString(it.errorMessageId)
            isErrorEnabled = true
        }
    }
}
