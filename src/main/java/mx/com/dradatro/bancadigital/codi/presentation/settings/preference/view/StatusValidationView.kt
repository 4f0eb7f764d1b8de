/*
 * View contract through which CoDiStatusValidationPresenter switches between form and loading
 * layouts and reports service or network errors.
 */
package mx.com.dradatro.bancadigital.codi.presentation.settings.preference.view

import net.grandcentrix.thirtyinch.TiView

interface StatusValidationView : TiView {
    fun showError(errorMessage: String)

    fun showNetworkError()

    fun setDisplayView(displayView: DisplayView)

    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }
}
