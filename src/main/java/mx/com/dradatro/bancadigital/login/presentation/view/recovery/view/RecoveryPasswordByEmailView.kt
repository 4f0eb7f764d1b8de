/*
 * The contract a recovery-by-email screen fulfils for its ThirtyInch presenter: it exposes send
 * clicks and email text as RxJava Observables and takes back loading, error, message and
 * input-state calls.
 */
package mx.com.dradatro.bancadigital.login.presentation.view.recovery.view

import net.grandcentrix.thirtyinch.TiView
import rx.Observable

interface RecoveryPasswordByEmailView: TiView {
    /**
     * Passed with showErrorMessage to choose the kind of error; the companion constant is the same
     * instance as TRY_OTHER_OPTION, so either name compares equal.
     */
    enum class StatusError{TRY_OTHER_OPTION, GENERAL_ERROR;
        companion object {
            /** The status the screen names after the service's "try another option" answer. */
            @JvmField
            val NS_REQUEST_MININACIOSO = TRY_OTHER_OPTION
        }
    }

    fun showLoading()
    fun hideLoading()
    fun navigateBack()
    fun showErrorMessage(message: String, status: StatusError, title: String)
    fun showMessage(message: String)
    fun sendEmailClicks(): Observable<Void>
    fun emailTextChanges(): Observable<CharSequence>
    fun setStateUserInput(state: RecoveryPasswordView.StateUserInput)
    fun showEmailError(message: String)
}
