/*
 * Logs a failure of the biometric permission request as an exception under LoginActivity's tag;
 * LoginActivity.onCreate passes the shared instance as that request's error handler.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import rx.functions.Action1
import mx.com.dradatro.bancadigital.common.util.AppLogger

/**
 * Logs errors raised by the biometric permission request.
 */
internal class FingerprintErrorCallback<T> : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        AppLogger.logException(
            LoginActivity.getTag(),
            throwable.message,
            throwable
        )
    }

    companion object {
        val instance: Action1<Throwable> = FingerprintErrorCallback<Throwable>()
    }

}
