/*
 * Screen contract driven by the account-selection presenter: it switches between a form and a
 * loading state and shows titled success or error messages.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.view

import net.grandcentrix.thirtyinch.TiView

interface ISelectAxisAccView : TiView {
    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }

    fun showSuccessMessage(title: String?, message: String?)
    fun showErrorMessage(title: String?, message: String?)
    fun showView(view: DisplayView)

}
