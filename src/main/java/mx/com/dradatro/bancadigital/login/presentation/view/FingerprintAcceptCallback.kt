/*
 * Logs, as a warning under LoginActivity's tag, whether the biometric permission was granted;
 * LoginActivity.onCreate subscribes its shared instance to that permission request.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import rx.functions.Action1
import mx.com.dradatro.bancadigital.common.util.AppLogger

/**
 * Logs the result of the biometric permission request.
 */
internal class FingerprintAcceptCallback<T> : Action1<Boolean> {

    companion object {
        val instance: Action1<Boolean> = FingerprintAcceptCallback<Boolean>()
    }

    override fun call(isAccepted: Boolean) {
        AppLogger.logWarning(LoginActivity.getTag(), if (isAccepted) "USE_FINGERPRINT Aceptado" else "USE_FINGERPRINT Rechazado")
    }

}
