/*
 * ThirtyInch view for an outcome screen. The default bodies of showFailure and showResponse throw
 * UnsupportedOperationException, so a presenter may call those two only on hosts that override
 * them.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view

import ObmeVia.personal.AccountInfo
import net.grandcentrix.thirtyinch.TiView

interface SignUpResultView : TiView {
    fun showSuccess()

    fun showInfo(message: String)

    fun showErrorMessage(message: String)

    fun onDecline()

    fun onAccept()

    fun showFailure(errorMessage: String) {
        throw UnsupportedOperationException()
    }

    fun showResponse(response: AccountInfo) {
        throw UnsupportedOperationException()
    }
}
