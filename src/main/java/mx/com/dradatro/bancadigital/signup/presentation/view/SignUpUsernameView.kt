package mx.com.dradatro.bancadigital.signup.presentation.view

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import net.grandcentrix.thirtyinch.TiView
import rx.Observable

/**
 * Contract for the username and password sign-up screen. It exposes input streams and accepts
 * state updates from its presenter.
 */
interface SignUpUsernameView : TiView {
    /**
     * Each field has its own NONE, EMPTY and invalid values, so one value reports the state of
     * exactly one field.
     */
    enum class INPUT_ERROR {
        USERNAME_ERROR_NONE, USERNAME_ERROR_EMPTY, USERNAME_ERROR_INVALID,
        PASSWORD_ERROR_NONE, PASSWORD_ERROR_EMPTY, PASSWORD_ERROR_INVALID,
        PASSWORD_CONFIRM_ERROR_NONE, PASSWORD_CONFIRM_ERROR_EMPTY, PASSWORD_CONFIRM_INVALID
    }

    enum class DisplayView { FORM_VIEW, LOADING_VIEW }

    /**
     * Puts values into all three inputs at once, for example when form state is restored.
     */
    fun fillForm(username: String, password: String, passwordConfirm: String)

    fun submitClicks(): Observable<Any>

    fun usernameChanges(): Observable<CharSequence>

    fun passwordChanges(): Observable<CharSequence>

    fun passwordConfirmChanges(): Observable<CharSequence>

    /**
     * Emits whenever the form's overall validity flips.
     */
    fun validityChanges(): Observable<Boolean>

    @ApiMarker
    fun updateFields(usernameEnabled: Boolean, passwordEnabled: Boolean, passwordConfirmEnabled: Boolean, submitEnabled: Boolean,
                     showUsername: Boolean, showPassword: Boolean, showPasswordConfirm: Boolean)

    fun showUsername(username: String)


    @ApiMarker
    fun showInputError(error: INPUT_ERROR)

    @ApiMarker
    fun showView(view: DisplayView)

    @ApiMarker
    fun clearErrors()

    @ApiMarker
    fun clearInputs()
}
