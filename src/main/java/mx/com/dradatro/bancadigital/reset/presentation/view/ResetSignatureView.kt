/*
 * Declares what ResetSignaturePresenter needs from its screen: the submit and hotword streams, the
 * login gateway and account helper it reads on attach, and the show methods it calls for each
 * login outcome and input error.
 */
package mx.com.dradatro.bancadigital.reset.presentation.view

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import ObmeVia.analytics.AnalyticsHelper

import mx.com.dradatro.bancadigital.login.domain.LogInGateway

import net.grandcentrix.thirtyinch.TiView

import rx.Observable

interface ResetSignatureView : TiView {

    fun observeSubmitClicks(): Observable<Any>

    fun observeHotword(): Observable<CharSequence>

    fun showProgress()

    fun hideProgress()

    fun showMessage(message: String)

    fun showGenericError()

    fun showFakeLocationError()

    fun clearErrors()

    /**
     * ThirtyInch dispatches calls to methods marked CallOnMainThread onto the main thread.
     */
    @ApiMarker
    fun showInputError(error: ErrorCode)

    @ApiMarker
    fun showConfirmation()

    @ApiMarker
    fun showView(view: DisplayView)

    val resetUseCase: LogInGateway

    val account: AnalyticsHelper

    @ApiMarker
    fun showLockedUser()

    @ApiMarker
    fun showBlockedState()

    @ApiMarker
    fun showUnavailable()

    @ApiMarker
    fun showRetryMessage()

    @ApiMarker
    fun showNoAccess()

    enum class ErrorCode {
        ERROR_NULL,
        HOTWORD_ERROR_EMPTY, HOTWORD_ERROR_INVALID, USER_ERROR_EMPTY, USER_ERROR_INVALID
    }

    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }
}
