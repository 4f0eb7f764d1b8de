package mx.com.dradatro.bancadigital.login.presentation.view

import ObmeVia.functions.ActionCallback
import mx.com.dradatro.bancadigital.common.util.AppLogger

/**
 * Logs the result of the biometric permission request.
 */
internal class FingerprintAcceptCallback<T> : ActionCallback<Boolean> {

    companion object {
        val instance: ActionCallback<Boolean> = FingerprintAcceptCallback<Boolean>()
    }

    override fun call(isAccepted: Boolean) {
        AppLogger.logWarning(LoginActivity.getTag(), "USE_FINGERPRINT Aceptado")
    }

}
