package mx.com.dradatro.bancadigital.login.presentation.fragment

import rx.functions.Action1
import mx.com.dradatro.bancadigital.common.util.AppLogger

internal object LogErrorAction : Action1<Throwable> {

    /**
     * Logs with an empty tag, the message (which may be null) and the throwable itself.
     */
    override fun call(throwable: Throwable) = AppLogger.logException("", throwable.message, throwable)
}
