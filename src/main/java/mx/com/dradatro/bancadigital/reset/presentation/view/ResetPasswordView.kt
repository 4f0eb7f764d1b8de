/*
 * Declares the view contract for a mobile-number reset form. The presenter observes mobile input
 * and submit clicks, then drives progress, messages, input errors and the success state.
 */
package mx.com.dradatro.bancadigital.reset.presentation.view

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker

import net.grandcentrix.thirtyinch.TiView

import rx.Observable

interface ResetPasswordView : TiView {

    fun observeMobileInput(): Observable<CharSequence>

    /**
     * Obtiene el clicks del botón de enviar.
     *
     * @return a click action
     */
    fun observeSubmitClicks(): Observable<Any>

    fun showForm()

    fun showProgress()

    fun hideProgress()

    fun showMessage(message: String, duration: Int)

    @ApiMarker
    fun showInputError(error: INPUT_ERROR)

    @ApiMarker
    fun showSuccess()

    /**
     * MOBILE_ERROR_NONE gives the no-error state an explicit value.
     */
    enum class INPUT_ERROR {
        MOBILE_ERROR_NONE, MOBILE_ERROR_EMPTY, MOBILE_ERROR_INVALID
    }
}
