/*
 * Declares what a screen listing authentication methods must show: the methods, progress,
 * messages, contact details, credentials, an empty state and success.
 */
package mx.com.dradatro.bancadigital.reset.presentation.view

import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthMethod

interface AuthMethodView {

    fun showAuthMethods(methods: List<AuthMethod>)

    fun showProgress()

    fun hideProgress()

    fun showMessage(message: String)

    fun showContactInfo(email: String?, telephone: String?)

    fun showCredentials(username: String?, telephone: String?)

    fun showNoMethods()

    fun showSuccess()
}
