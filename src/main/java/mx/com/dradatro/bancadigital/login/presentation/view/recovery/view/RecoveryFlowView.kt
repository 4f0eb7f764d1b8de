package mx.com.dradatro.bancadigital.login.presentation.view.recovery.view

/**
 * Navigation contract shared by the recovery screens.
 */
interface RecoveryFlowView {
    fun showLoading()
    fun hideLoading()
    /**
     * Opens the screen identified by the given name.
     */
    fun openScreen(viewName: String)
    fun navigateToLogin()
    fun showEmail(email: String?)
    fun finish()
    fun openLink(title: String, urlLink: String)
}
