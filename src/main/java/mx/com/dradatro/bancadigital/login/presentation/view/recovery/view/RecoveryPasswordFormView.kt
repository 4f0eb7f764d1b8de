package mx.com.dradatro.bancadigital.login.presentation.view.recovery.view

import net.grandcentrix.thirtyinch.TiView
import rx.Observable

/**
 * Recovery form view; each field can be enabled separately and each input is exposed as a stream.
 */
interface RecoveryPasswordFormView: TiView {

    fun showLoading()
    fun hideLoading()
    fun setNameEnabled(enabled: Boolean)
    fun setPhoneEnabled(enabled: Boolean)
    fun setEmailEnabled(enabled: Boolean)
    fun setPasswordEnabled(enabled: Boolean)
    fun setAcceptEnabled(enabled: Boolean)
    fun navigateBack()
    fun showMessage(message: String)
    /**
     * The field argument names which input the error message belongs to.
     */
    fun showFieldError(field: String, message: String)
    fun getName(): Observable<CharSequence>
    fun phoneInput(): Observable<CharSequence>
    fun codeInput(): Observable<CharSequence>
    fun emailInput(): Observable<CharSequence>
    fun passwordInput(): Observable<CharSequence>
    fun confirmInput(): Observable<CharSequence>
    fun continueClicks(): Observable<Void>
    fun clearFields()
}
