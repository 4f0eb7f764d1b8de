package mx.com.dradatro.bancadigital.profile.security

import ObmeVia.callbacks.ActionCallback
import mx.com.dradatro.bancadigital.common.util.AppLogger

/**
 * Shared failure handler; logs with an empty tag, the message and the cause, not the throwable
 * itself.
 */
internal object ErrorLogger : ActionCallback<Throwable> {
        override fun call(t: Throwable) {
            AppLogger.logException("", t.message, t.cause)
        }
    }
