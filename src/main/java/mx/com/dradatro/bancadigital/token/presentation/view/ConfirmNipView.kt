package mx.com.dradatro.bancadigital.token.presentation.view

import net.grandcentrix.thirtyinch.TiView
import rx.Observable

/**
 * The screen where the user types the new NIP a second time, as ConfirmNipPresenter drives it:
 * the presenter compares [getConfirmationNip] with [getNip] on every submit and reports the
 * outcome through [showInputError] or [closeScreen].
 */
interface ConfirmNipView : TiView {

    /** The result of comparing the confirmation with the NIP typed first. */
    enum class INPUT_ERROR {
        NIP_ERROR_NONE,
        NIP_ERROR_EMPTY,
        NIP_ERROR_INVALID
    }

    /** Emits whenever the user submits the confirmation. */
    fun submitClicks(): Observable<Any>

    /** Emits whenever the confirmation text changes. */
    fun nipTextChanges(): Observable<CharSequence>

    /** Whether the NIP is being set up during registration rather than changed later. */
    fun isRegistrationFlow(): Boolean

    /** The confirmation matched: the screen finishes its step. */
    fun closeScreen()

    fun showInputError(error: INPUT_ERROR)

    fun showLoading()

    fun hideLoading()

    /** The login the presenter started with the new credentials succeeded. */
    fun onLoginCompleted()

    /** The NIP typed on this screen. */
    fun getConfirmationNip(): String

    /** The NIP typed on the previous screen, which the confirmation must match. */
    fun getNip(): String
}
