package ObmeVia.fingerprint

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.interactor.ConfirmNipInteractor
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.StatusListener

/**
 * Runs after the fingerprint was accepted: produces the current code of the account's soft token
 * and reports it to [listener] through onStatusChanged, or null when no code can be produced (no
 * soft token stored on this device).
 */
class FingerprintResetter(
    private val listener: StatusListener,
    private val interactor: ConfirmNipInteractor = ConfirmNipInteractor(AccountIdProviderImpl())
) {

    fun reset() {
        val result: AuthResult? = try {
            interactor.fetchToken().toBlocking().first()
        } catch (e: IllegalStateException) {
            null
        }
        listener.onStatusChanged(result)
    }
}
