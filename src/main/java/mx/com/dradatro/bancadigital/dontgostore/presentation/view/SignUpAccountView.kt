/*
 * ThirtyInch view contract for account sign-up: loading toggles, a message with a button label,
 * onBack, and a success display with name, user, password and hasAccount.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.view

import net.grandcentrix.thirtyinch.TiView

interface SignUpAccountView : TiView {

    fun showCreateSuccess(name: String, user: String, password: String, hasAccount: Boolean)

    fun showMessage(description: String, button: String)

    fun showLoading()

    fun hideLoading()

    fun onBack()
}
