package mx.com.dradatro.bancadigital.login.presentation.view

import ObmeVia.functions.ActionCallback
import mx.com.dradatro.bancadigital.common.util.AppLogger

/**
 * Logs errors raised by the biometric permission request.
 */
internal class FingerprintErrorCallback<T> : ActionCallback<Throwable> {

    override fun call(throwable: Throwable) {
        AppLogger.logException(
            LoginActivity.getTag(),
            throwable.message,
            throwable.cause
        )
    }

    companion object {
        val instance: ActionCallback<Throwable> = FingerprintErrorCallback<Throwable>()
    }

}
