/*
 * ThirtyInch view contract for a username and password form. The view exposes each field, submit
 * and overall validity as RxJava 1 Observables for a presenter to subscribe to. It receives back
 * per-field errors, password requirement flags and a switch between the form and loading displays.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.view

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import net.grandcentrix.thirtyinch.TiView
import rx.Observable

interface SignUpUsernameViewV2 : TiView {

    /**
     * Values are grouped by field, and each of the three groups has its own NONE value for a field
     * without error.
     */
    enum class INPUT_ERROR {
        USERNAME_ERROR_NONE,
        USERNAME_ERROR_EMPTY,
        USERNAME_ERROR_INVALID,
        USERNAME_ERROR_INVALID_START_WITH_NUMBER,
        PASSWORD_ERROR_NONE,
        PASSWORD_ERROR_EMPTY,
        PASSWORD_ERROR_INVALID,
        PASSWORD_CONFIRM_ERROR_NONE,
        PASSWORD_CONFIRM_ERROR_EMPTY,
        PASSWORD_CONFIRM_INVALID
    }

    // --- Lectura ---

    fun isUsernameValid(): Boolean

    fun isPasswordValid(): Boolean

    // --- UI ---

    @ApiMarker
    fun showInputError(error: INPUT_ERROR)

    /**
     * ApiMarker is the aliased ThirtyInch CallOnMainThread annotation, so these calls run on the
     * Android main thread.
     */
    @ApiMarker
    fun hideKeyboard()

    @ApiMarker
    fun showDisplay(display: DisplayView)

    // --- Feedback ---

    fun showCredentials(user: String, password: String)

    /**
     * isValidName defaults to false when a caller omits it.
     */
    fun shoCreateN2Success(name: String, userName: String, userPassword: String, isValidName: Boolean = false)

    fun showMessage(title: String, description: String = "")

    fun showFieldError(field: String, isValid: Boolean)

    @ApiMarker
    fun showRequirements(hasMinLength: Boolean, hasUpper: Boolean, hasLower: Boolean,
                         hasDigit: Boolean, hasSpecial: Boolean, hasNoSpaces: Boolean,
                         isEqual: Boolean)

    // --- Observables ---

    fun observeUsername(): Observable<CharSequence>

    fun observePassword(): Observable<CharSequence>

    fun observePasswordConfirm(): Observable<CharSequence>

    fun observeSubmit(): Observable<Any>

    fun observeValidity(): Observable<Boolean>

    enum class DisplayView { FORM_VIEW, LOADING_VIEW }
}
