package mx.com.dradatro.bancadigital.login.presentation.view

import mx.com.dradatro.bancadigital.login.data.LogIn

/**
 * Metodos que debe implementar la vista de login.
 */
interface LoginView {
    fun showProgress()
    fun hideLoading()
    fun showTitle(numFolio: String)
    fun showUserAlias(nameUser: String)
    fun onLoginSuccess(login: LogIn, value1: String, value2: String)

    /**
     * Muestra un dialogo con titulo y cuerpo
     *
     * @param subject titulo del dialogo
     * @param text    texto del mensaje
     */
    fun showDialog(message: String, title: String)
    fun showWarning(message: String, folio: String)
    fun showInfo(greeting: String, nameUser: String?)
    fun showAlert(message: String, user: String)
    fun showErrorCode(errorCode: Int, icu: String)
    fun setUserStatus(nameuser: String, isBienestar: Boolean)

    fun showAccountState(nameuser: String, phone: String, isKycActive: Boolean, newPass: Boolean)

    /** Preactivated user whose password must be renewed: opens the preactivation (activation flow). */
    fun onFinish() = openPreactivation()

    fun onReady()

    fun onLoginCompleted(login: LogIn, user: String, pass: String)

    fun onRetryLogin()

    fun onSessionExpired()

    /** Not-preactivated user whose password must be renewed: opens the preactivation (migration flow). */
    fun onCancelLogin() = openPreactivationMigration()

    fun onUnlockRequested()

    /** Password reset required on a known device: back to the preactivation landing flow. */
    fun onRecoveryStarted() = returnToLanding()

    /** Location rejected (fake or empty): tells the user the location cannot be used. */
    fun onAccepted() = showFakeLocationMessage()

    fun openPreactivation()

    fun openPreactivationMigration()

    fun returnToLanding()

    fun showFakeLocationMessage()

    /** Result of the loading/charge dialog: 0 closes it, 1 shows it again. */
    fun onDialogResult(action: Int)

    fun onClose()

    fun onChargeValidated()

    fun onLogout()

    /**
     * Read by login logic to decide whether biometric login can be offered.
     */
    val isBiometricEnabled: Boolean

    /**
     * Objeto para almacenar valores por defecto
     */
    object LoginViewDefaults {
        /**
         * Every function here ignores its argument and returns a fixed value.
         */
        @JvmStatic
        fun getMaxAttempts(loginView: LoginView?): Int {
            // Fixed at 100 whatever view is passed; null is accepted.
            return 100
        }

        @JvmStatic
        fun getRetryLimit(loginView: LoginView?): Int {
            // Fixed at 3 whatever view is passed.
            return 3
        }

        @JvmStatic
        fun getDefaultState(loginView: LoginView?): Int {
            // Zero is the default state whatever view is passed.
            return 0
        }
    }
}
