/*
 * Declares what a ThirtyInch presenter can ask the clarification reactivation screen to do: show
 * an error, show an alert with a button label, show the response data, and switch between form and
 * loading views.
 */
package mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.view

import ObmeVia.clarification.ResponseClarificationReactivation

import net.grandcentrix.thirtyinch.TiView

interface ClarificationReactivationView : TiView {

    fun showError(message: String)

    fun showAlert(message : String, buttonText : String)

    fun showClarificationData(dataResponse: ResponseClarificationReactivation)

    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }

    fun showView(displayView: DisplayView)
}
