/*
 * Declares the view contract for choosing a username and password. Text and click streams feed the
 * presenter, getters give the current field values and the confirmation state, and show methods
 * report per-field errors, progress and messages.
 */
package mx.com.dradatro.bancadigital.reset.presentation.view

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker

import net.grandcentrix.thirtyinch.TiView

import rx.Observable

interface ResetPaswordCreateView : TiView {

    fun observeUsername(): Observable<CharSequence>

    fun observePassword(): Observable<CharSequence>

    fun observeSubmitClicks(): Observable<Void>

    fun getUsername(): String

    /** Null when no password has been entered. */
    fun getPassword(): String?

    fun isPasswordConfirmed(): Boolean

    fun showProgress()

    fun hideProgress()

    @ApiMarker
    fun showMessage(message: String)

    fun showUsernameError(message: String)

    fun showPasswordError(message: String)

    @ApiMarker
    fun showInputError(error: INPUT_ERROR)

    /**
     * Takes an empty flag and an invalid flag for each of the three fields, so one call reports
     * the state of the whole form.
     */
    @ApiMarker
    fun showValidationState(usernameEmpty: Boolean, usernameInvalid: Boolean,
                            passwordEmpty: Boolean, passwordInvalid: Boolean,
                            passwordConfirmEmpty: Boolean, passwordConfirmInvalid: Boolean)

    fun hideKeyboard()

    /**
     * Each field has a NONE value for clearing its error.
     */
    enum class INPUT_ERROR {
        USERNAME_ERROR_NONE, USERNAME_ERROR_EMPTY, USERNAME_ERROR_INVALID,
        PASSWORD_ERROR_NONE, PASSWORD_ERROR_EMPTY, PASSWORD_ERROR_INVALID,
        PASSWORD_CONFIRM_ERROR_NONE,PASSWORD_CONFIRM_ERROR_EMPTY,
        PASSWORD_CONFIRM_INVALID, PASSWORD_INVALID_LENGTH
    }
}
