/*
 * Contract for the initial sign-up screen: error, message and success feedback, a default alert,
 * and form-or-loading display.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.view

import net.grandcentrix.thirtyinch.TiView

interface SignUpInitialView : TiView {
	fun showError(message: String)
	fun showMessage(message: String)
	fun showSuccess()
	fun showDefaultAlert()
	fun setDisplay(display: DisplayView)
	enum class DisplayView {
		FORM_VIEW, LOADING_VIEW
	}
}
