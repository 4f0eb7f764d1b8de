/*
 * ThirtyInch view contract for a login step: the presenter reads the login data through
 * getLoginInfo and reports failures with showLoginError.
 */
package ObmeVia.payments3

import mx.com.dradatro.bancadigital.login.domain.LogInGateway

import net.grandcentrix.thirtyinch.TiView

interface LoginView: TiView {

    fun showStep(step: Int)
    fun showLoading()
    fun hideLoading()
    fun getLoginInfo(): LogInGateway
    fun showLoginError(title: String, message: String)
}
