/*
 * Contract, for a ThirtyInch presenter, of the username and password form. Input arrives as RxJava
 * 1 Observables of the three fields, submit clicks and form validity, and results go back as
 * per-field error flags, INPUT_ERROR values or a switch between form and loading. Methods marked
 * with CallOnMainThread, imported as ApiMarker, are ones the library runs on the main thread.
 */
package mx.com.dradatro.bancadigital.welfare.presentation.view

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser
import net.grandcentrix.thirtyinch.TiView
import rx.Observable

interface SignUpUsernameWelfareView : TiView {

    @ApiMarker
    fun showView(view: DisplayView)

    enum class DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }

    /**
     * One flag per field and per error kind; each pair mirrors the EMPTY and INVALID values of
     * INPUT_ERROR.
     */
    @ApiMarker
    fun showFormErrors(errorUsernameEmpty: Boolean,
                       errorUsernameInvalid: Boolean,
                       errorPasswordEmpty: Boolean,
                       errorPasswordInvalid: Boolean,
                       errorConfirmPasswordEmpty: Boolean,
                       errorConfirmPasswordInvalid: Boolean)

    @ApiMarker
    fun showInputError(inputError: INPUT_ERROR)

    /**
     * Has no ApiMarker, so it returns its answer directly to the caller on whatever thread calls
     * it.
     */
    fun isFormValid(): Boolean

    @ApiMarker
    fun clearForm()

    @ApiMarker
    fun showUsernameForm()

    fun showFieldValue(fieldValue: String, isEnabled: Boolean)

    fun getWelfareUser(): WelfareUser?

    fun observeUsername(): Observable<CharSequence>

    fun observePassword(): Observable<CharSequence>

    fun observeConfirmPassword(): Observable<CharSequence>

    fun observeSubmitClicks(): Observable<Any>

    fun observeFormValid(): Observable<Boolean?>

    fun showMessage(message: String)

    /**
     * Three values per field, NONE, EMPTY and INVALID, for username, password and confirmation in
     * that order.
     */
    enum class INPUT_ERROR {
        USERNAME_ERROR_NONE,
        USERNAME_ERROR_EMPTY,
        USERNAME_ERROR_INVALID,
        PASSWORD_ERROR_NONE,
        PASSWORD_ERROR_EMPTY,
        PASSWORD_ERROR_INVALID,
        PASSWORD_CONFIRM_ERROR_NONE,
        PASSWORD_CONFIRM_ERROR_EMPTY,
        PASSWORD_CONFIRM_INVALID
    }
}
