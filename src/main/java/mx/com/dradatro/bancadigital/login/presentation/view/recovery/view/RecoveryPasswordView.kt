package mx.com.dradatro.bancadigital.login.presentation.view.recovery.view

import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthMethod
import net.grandcentrix.thirtyinch.TiView
import rx.Observable

/**
 * View contract for identifying the user at the start of password recovery.
 */
interface RecoveryPasswordView: TiView {
    /**
     * Outcome of looking up the user, which decides which message or flow the view shows next.
     */
    enum class StatusDataUser{
        CLIENT_WITHOUT_APP,
        CLIENT_VERIFY_IDENTITY_NO_DATA,
        CLIENT_VERIFY_IDENTITY_EMAIL,
        GENERAL_ERROR;

        /**
         * The names the recovery screen uses for the outcomes: a client without the app is not
         * found among the app's users, an identity check without data has no data to use, and a
         * general error is shown as a failed card validation with the help page.
         */
        companion object {
            @JvmField val CLIENT_NOT_FOUND = CLIENT_WITHOUT_APP
            @JvmField val CLIENT_IDENTIFY_NO_DATA = CLIENT_VERIFY_IDENTITY_NO_DATA
            @JvmField val CARD_VALIDATION_FAILED = GENERAL_ERROR
        }
    }
    /**
     * Validation state of the user input field: empty, invalid, or valid.
     */
    enum class StateUserInput{EMPTY,ERROR,NO_ERROR}

    fun continueClicks(): Observable<Void>
    fun userInputChanges(): Observable<CharSequence>
    fun setStateUserInput(state: StateUserInput)
    fun showUserError(message: String, status: StatusDataUser)
    fun showUserStatus(message: String, status: StatusDataUser)
    fun showLoading()
    fun hideLoading()
    fun showAuthMethods(title: String, message: String, authMethods: List<AuthMethod>)
    fun showRecoveryOptions()
    fun showMessage(message: String)
}
