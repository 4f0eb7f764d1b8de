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

    fun submitClicks(): Observable<Any> = getFormEvents()

    fun usernameChanges(): Observable<CharSequence> = usernameTextChanges()

    fun passwordChanges(): Observable<CharSequence> = passwordTextChanges()

    fun passwordConfirmChanges(): Observable<CharSequence> = confirmPasswordTextChanges()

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
    fun showView(view: DisplayView) = showDisplayView(view)

    @ApiMarker
    fun clearErrors()

    @ApiMarker
    fun clearInputs()

    // The screen's own names (SignUpUsernameFragment).

    fun usernameTextChanges(): Observable<CharSequence>

    fun passwordTextChanges(): Observable<CharSequence>

    fun confirmPasswordTextChanges(): Observable<CharSequence>

    /** Continue-button clicks and the confirm field's keyboard action. */
    fun getFormEvents(): Observable<Any>

    @ApiMarker
    fun showDisplayView(displayView: DisplayView)

    /** The account was created: card, account and CLABE, already decrypted. */
    fun onUsernameSubmitted(numTarjeta: String, account14: String, accountCLABE: String)

    @ApiMarker
    fun hideKeyboard()

    @ApiMarker
    fun showMessage(message: String)

    /** The password rules' checks, one flag each, as the screen ticks them. */
    @ApiMarker
    fun updateFeatureChecks(meetsCharacterReq: Boolean, meetsUppercaseReq: Boolean,
                            meetsLowercaseReq: Boolean, meetsLengthReq: Boolean, userNameAmongPass: Boolean,
                            nipOnlyNumbers: Boolean, nipValidDate: Boolean)

    /** Asks for the location permission the account creation needs; emits whether it was granted. */
    fun requestLocationPermission(): Observable<Boolean>

    @ApiMarker
    fun showPermissionDeniedDialog()

    // The presenter's names for the same members.

    fun confirmPasswordChanges(): Observable<CharSequence> = confirmPasswordTextChanges()

    fun setDisplayView(view: DisplayView) = showDisplayView(view)

    fun showError(message: String) = showMessage(message)

    /** The presenter passes account, CLABE and card, in that order. */
    fun showAccountData(accountNumber: String, clabe: String, cardNumber: String) =
        onUsernameSubmitted(cardNumber, accountNumber, clabe)

    fun showValidationState(meetsCharacterReq: Boolean, meetsUppercaseReq: Boolean,
                            meetsLowercaseReq: Boolean, meetsLengthReq: Boolean, userNameAmongPass: Boolean,
                            nipOnlyNumbers: Boolean, nipValidDate: Boolean) =
        updateFeatureChecks(meetsCharacterReq, meetsUppercaseReq, meetsLowercaseReq, meetsLengthReq,
            userNameAmongPass, nipOnlyNumbers, nipValidDate)

    /** The submit goes on only when the location permission is granted. */
    fun confirmationResult(): Observable<Boolean> = requestLocationPermission()

    fun showConfirmationRequired() = showPermissionDeniedDialog()
}
