package mx.com.dradatro.bancadigital.login.presentation.fragment

import androidx.fragment.app.FragmentManager
import ObmeVia.auth.AuthenticateListener
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.SeendLoginQRPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

/**
 * Reacts to the authentication dialog result for the login screen.
 */
class AuthenticateCallback internal constructor(
    private val dialogFragment: AuthenticateDialogFragment,
    private val loginFragment: LoginFragment,
    private val fragmentManager: FragmentManager
) : AuthenticateListener {

    override fun onDismiss() = Unit

    override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {

        // A null status throws NotImplementedError instead of being silently ignored.
        when (status ?: throw NotImplementedError()) {
            AuthenticateDialogFragment.Status.SUCCESS -> {
                // The auth dialog is shown before the stored-credentials login starts.
                loginFragment.showAuthDialog()
                // If the dialog has no context, no presenter is created and the stored-credentials
                // login is skipped.
                dialogFragment.context?.let { context ->
                    SeendLoginQRPresenter(context, loginFragment)
                }?.loginWithStoredCredentials()
            }
            // Cancelled and failed results both just close the dialog, with no login attempt.
            AuthenticateDialogFragment.Status.CANCELLED -> dialogFragment.dismissFromParent()
            AuthenticateDialogFragment.Status.FAILED -> dialogFragment.dismissFromParent()
            else -> Unit
        }


    }

}
