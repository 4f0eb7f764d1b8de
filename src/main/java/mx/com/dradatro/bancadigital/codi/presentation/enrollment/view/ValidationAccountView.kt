/*
 * Contract for the account-validation screen: titled validation errors, a default alert, and
 * form-or-loading display.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.view

import net.grandcentrix.thirtyinch.TiView

interface ValidationAccountView : TiView {

	fun setDisplay(display: DisplayView)
	fun showDefaultAlert()
	fun showValidationError(title: String, message: String)
	enum class DisplayView {
		FORM_VIEW, LOADING_VIEW
	}
}
