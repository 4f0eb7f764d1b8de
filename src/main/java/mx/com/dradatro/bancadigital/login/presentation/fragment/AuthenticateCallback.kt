package mx.com.dradatro.bancadigital.login.presentation.fragment

import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.payments.presentation.easy.presenter.SeendLoginQRPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

/**
 * Receives what the authentication dialog reports. The dialog calls [onAuthenticateResult] and
 * [onDialogDismissed]; each of the other names hands on to the next one by default, so a screen
 * overrides whichever name it uses and still gets every report.
 */
interface AuthenticateCallback {
    fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) = onAuthenticationResult(status, result)
    fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) = onResult(status, result)
    fun onResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) = onAuthResult(status, result)
    fun onAuthResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) = onAuthenticated(status, result)
    fun onAuthenticated(status: AuthenticateDialogFragment.Status?, result: AuthResult?) = onStatusChanged(status, result)
    fun onStatusChanged(status: AuthenticateDialogFragment.Status?, result: AuthResult?) = handleStatus(status, result)
    fun handleStatus(status: AuthenticateDialogFragment.Status?, result: AuthResult?) = onStatus(status, result)
    fun onStatus(status: AuthenticateDialogFragment.Status?, result: AuthResult?) = onAuthStatus(status, result)
    fun onAuthStatus(status: AuthenticateDialogFragment.Status?, result: AuthResult?) = Unit

    fun onDialogDismissed() = onDialogClosed()
    fun onDialogClosed() = onAuthDialogClosed()
    fun onAuthDialogClosed() = onDismissed()
    fun onDismissed() = onDismiss()
    fun onDismiss() = onAuthenticateDismissed()
    fun onAuthenticateDismissed() = onAuthenticationDismissed()
    fun onAuthenticationDismissed() = onAuthDismissed()
    fun onAuthDismissed() = onAuthDismiss()
    fun onAuthDismiss() = onAuthenticationClosed()
    fun onAuthenticationClosed() = onClose()
    fun onClose() = onCancel()
    fun onCancel() = onCancelled()
    fun onCancelled() = onAuthCancelled()
    fun onAuthCancelled() = onAuthenticateCancelled()
    fun onAuthenticateCancelled() = Unit

    /** Face unlock was asked for from the dialog; screens without it ignore the request. */
    fun onFaceUnlockRequested() = onSelfieRequested()
    fun onSelfieRequested() = onAlternativeAction()
    /** The alternative to the password (the face check) was chosen. */
    fun onAlternativeAction() = Unit

    /** Any other event of the dialog; screens that do not follow it ignore it. */
    fun onAuthenticationEvent() = Unit
}

/**
 * Reacts to the authentication dialog result for the login screen.
 */
class LoginAuthenticateCallback internal constructor(
    private val dialogFragment: AuthenticateDialogFragment,
    private val loginFragment: LoginFragment,
    private val fragmentManager: FragmentManager
) : AuthenticateCallback {

    override fun onDismiss() = Unit

    override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {

        // A null status throws NotImplementedError instead of being silently ignored.
        when (status ?: throw NotImplementedError()) {
            AuthenticateDialogFragment.Status.SUCCESS -> {
                // The loading dialog is shown before the stored-credentials login starts.
                loginFragment.showLoading()
                // If the dialog has no context, no presenter is created and the stored-credentials
                // login is skipped.
                dialogFragment.context?.let { context ->
                    SeendLoginQRPresenter(context, LoginFragmentQrView(loginFragment))
                }?.loginWithStoredCredentials()
            }
            // Cancelled and failed results both just close the dialog, with no login attempt.
            AuthenticateDialogFragment.Status.CANCEL -> dialogFragment.dismissFromParent()
            AuthenticateDialogFragment.Status.FAIL -> dialogFragment.dismissFromParent()
            else -> Unit
        }


    }

}

/**
 * The login screen as the stored-credentials login presenter sees it: an answer closes the loading
 * dialog (step 0), a same-device unlock goes on to the charge, anything else closes the dialogs.
 */
internal class LoginFragmentQrView(private val fragment: LoginFragment) : ObmeVia.views4.LoginView {
    override fun getLoginDomain(): LogInGateway = fragment.loginDomain
    override fun showStep(step: Int) = fragment.onDialogResult(step)
    override fun showLoading5() = fragment.onClose()
    override fun hideProgress() = fragment.onChargeValidated()
}
