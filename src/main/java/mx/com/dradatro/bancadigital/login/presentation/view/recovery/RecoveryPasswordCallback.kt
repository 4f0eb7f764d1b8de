/*
 * Defines the steps through which recovery screens report to their host activity, on top of
 * ResetPasswordListener; onAuthMethodSelected is the only member without a default body.
 */
package mx.com.dradatro.bancadigital.login.presentation.view.recovery

import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthMethod
import mx.com.dradatro.bancadigital.reset.presentation.fragment.ResetPasswordFragment.ResetPasswordListener

// Every step except auth method selection is optional for implementers and fails if not overridden
interface RecoveryPasswordCallback : ResetPasswordListener {
    /**
     * An implementer that does not override this throws UnsupportedOperationException when the
     * method list is passed up.
     */
    fun showAuthMethods(user: String, username: String, listOptions: List<AuthMethod>) {
        throw UnsupportedOperationException()
    }

    fun onAuthMethodSelected(user: String, authMethod: AuthMethod)

    fun onEmailRecoveryRequested(username: String, email: String) {
        throw UnsupportedOperationException()
    }

    fun onErrorMessage(message: String) {
        throw UnsupportedOperationException()
    }

    fun onBackToLogin() {
        throw UnsupportedOperationException()
    }

    /**
     * RecoveryPasswordByEmailFragment calls this after an accepted error dialog.
     */
    fun onRecoveryFinished() {
        throw UnsupportedOperationException()
    }
}
