package mx.com.dradatro.bancadigital.login.presentation.view

import mx.com.dradatro.bancadigital.login.data.LogIn

/**
 * Metodos que debe implementar la vista de login.
 */
interface LoginView {
    fun showProgress()
    fun hideLoading()
    fun showTitle(title: String?)
    fun showUserAlias(username: String?)
    fun onLoginSuccess(logIn: LogIn?, user: String?, pass: String?)

    /**
     * Muestra un dialogo con titulo y cuerpo
     *
     * @param subject titulo del dialogo
     * @param text    texto del mensaje
     */
    fun showDialog(subject: String?, text: String?)
    fun showWarning(subject: String?, text: String?)
    fun showInfo(subject: String?, text: String?)
    fun showAlert(subject: String?, text: String?)
    fun showErrorCode(errorCode: Int, errorMsg: String?)
    fun setUserStatus(alias: String?, status: Boolean)

    fun showAccountState(username: String?, alias: String?, status: Boolean, showMessage: Boolean)

    fun onFinish()

    fun onReady()

    fun onLoginCompleted(logIn: LogIn?, user: String?, pass: String?)

    fun onRetryLogin()

    fun onSessionExpired()

    fun onCancelLogin()

    fun onUnlockRequested()

    fun onRecoveryStarted()

    fun onAccepted()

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
