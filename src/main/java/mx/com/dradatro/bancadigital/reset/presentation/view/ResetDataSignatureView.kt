/*
 * Declares the view contract for a form with a selectable item and a postal code. It exposes
 * submit, continue and postal-code streams, reads the current index and postal code, and shows the
 * form, progress, loading, input errors and messages.
 */
package mx.com.dradatro.bancadigital.reset.presentation.view

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker

import net.grandcentrix.thirtyinch.TiView

import rx.Observable

interface ResetDataSignatureView : TiView {

    fun observeSubmitClicks(): Observable<Void>

    fun showForm()

    fun showProgress()

    fun hideProgress()

    fun showGenericError()

    fun getSelectedIndex(): Int

    fun observePostalCode(): Observable<CharSequence>

    @ApiMarker
    fun showInputError(error: InputError)

    fun observeContinueClicks(): Observable<Any>

    @ApiMarker
    fun getPostalCode(): String

    /**
     * When a caller omits duration, it defaults to 0.
     */
    @ApiMarker
    fun showMessage(message: String, duration: Int = 0)

    @ApiMarker
    fun showConfirmation()

    @ApiMarker
    fun showView(view: DisplayView)

    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }

    enum class InputError {
        BIRTH_DATE_ERROR_NULL,
        BIRTH_DATE_ERROR_EMPTY,
        POSTAL_CODE_ERROR_NULL,
        POSTAL_CODE_ERROR_EMPTY,
        POSTAL_CODE_ERROR_INVALID
    }
}
