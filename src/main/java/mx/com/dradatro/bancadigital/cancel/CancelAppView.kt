/*
 * Lists the calls the cancel presenter makes on its view: loading/form switching, the confirmation
 * prompt, the farewell and the authentication request.
 */
package mx.com.dradatro.bancadigital.cancel

import net.grandcentrix.thirtyinch.TiView

interface CancelAppView : TiView {

    fun showView(displayView: DisplayView)

    fun showConfirmation(message: String?)

    fun showFarewell(nameUser: String) {
        throw UnsupportedOperationException()
    }

    fun requestAuthentication()

    enum class DisplayView { FORM_VIEW, LOADING_VIEW }
}
