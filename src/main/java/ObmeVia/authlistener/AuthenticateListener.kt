package ObmeVia.authlistener

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback

/**
 * Authentication dialog listener of the screens that name the dialog's closing [onClosed]; the
 * result arrives through AuthenticateCallback.onAuthResult.
 */
interface AuthenticateListener : AuthenticateCallback {

    /** The dialog was closed. */
    fun onClosed()

    override fun onDismiss() = onClosed()
}
