/*
 * Screen callbacks a recovery flow drives: loading, screen changes, return to login, email display
 * and links.
 */
package mx.com.dradatro.bancadigital.login.presentation.view.recovery.view

interface RecoveryFlowView {
    fun hideLoading()
    fun openScreen(viewName: String)
    fun goToLogin()
    fun showEmail(email: String?)
    fun finishFlow()
    fun openLink(title: String?, urlLink: String?)
}
