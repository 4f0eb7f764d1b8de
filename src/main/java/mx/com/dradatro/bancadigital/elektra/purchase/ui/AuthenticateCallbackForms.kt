package mx.com.dradatro.bancadigital.elektra.purchase.ui

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment

/** The store's name for handing the authentication dialog its callback. */
fun AuthenticateDialogFragment.setAuthenticateCallback(callback: AuthenticateCallback) =
    setDialogInterface(callback)
