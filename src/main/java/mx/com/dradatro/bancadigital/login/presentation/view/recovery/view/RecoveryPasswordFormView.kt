package mx.com.dradatro.bancadigital.login.presentation.view.recovery.view

import net.grandcentrix.thirtyinch.TiView
import rx.Observable

/**
 * Recovery form view; each field can be enabled separately and each input is exposed as a stream.
 */
interface RecoveryPasswordFormView: TiView {

    fun showLoading()
    fun hideLoading()
    // The presenter's names hand on to the card-form screen's own: each "enabled" flag is the
    // error state of one field (card or account, NIP, last name, name, birthday).
    fun setNameEnabled(enabled: Boolean) = setErrorAccount(enabled)
    fun setPhoneEnabled(enabled: Boolean) = setErrorNip(enabled)
    fun setEmailEnabled(enabled: Boolean) = setErrorLastName(enabled)
    fun setPasswordEnabled(enabled: Boolean) = setErrorName(enabled)
    fun setAcceptEnabled(enabled: Boolean) = setErrorBirthday(enabled)
    /** Called as the request starts: the screen records the form submission. */
    fun navigateBack() = trackFormEvent()
    fun showMessage(message: String)
    /**
     * The service's description and folio of a failed request.
     */
    fun showFieldError(field: String, message: String) = showServiceError(field, message)
    fun getName(): Observable<CharSequence>
    fun phoneInput(): Observable<CharSequence> = nipInput()
    fun codeInput(): Observable<CharSequence> = lastNameInput()
    fun emailInput(): Observable<CharSequence> = secondLastNameInput()
    fun passwordInput(): Observable<CharSequence> = birthdayInput()
    fun confirmInput(): Observable<CharSequence> = cardOrAccountInput()
    fun continueClicks(): Observable<Void>
    /** Called when the request succeeded: the flow goes back to login. */
    fun clearFields() = backToLogin()

    fun setErrorAccount(isError: Boolean)
    fun setErrorNip(isError: Boolean)
    fun setErrorLastName(isError: Boolean)
    fun setErrorName(isError: Boolean)
    fun setErrorBirthday(isError: Boolean)
    fun trackFormEvent()
    fun showServiceError(message: String, folio: String)
    fun nipInput(): Observable<CharSequence>
    fun lastNameInput(): Observable<CharSequence>
    fun secondLastNameInput(): Observable<CharSequence>
    fun birthdayInput(): Observable<CharSequence>
    fun cardOrAccountInput(): Observable<CharSequence>
    fun backToLogin()
}
