/*
 * Contract the account-selection enrollment screen offers its presenter: a continue toggle, an
 * account list that may be null, errors, a default alert, and form-or-loading display.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

import net.grandcentrix.thirtyinch.TiView

interface SelectAccountView : TiView {

	fun setContinueEnabled(enabled: Boolean)
	fun showAccounts(accounts: List<AccountProduct>?)
	fun showError(message: String)
	fun showDefaultAlert()
	fun setDisplay(display: DisplayView)
	enum class DisplayView {
		FORM_VIEW, LOADING_VIEW
	}
}
