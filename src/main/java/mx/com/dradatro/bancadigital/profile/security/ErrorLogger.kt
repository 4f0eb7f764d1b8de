/*
 * Shared Throwable callback for the security screens. It passes each error's message and cause to
 * AppLogger with an empty first argument.
 */
package mx.com.dradatro.bancadigital.profile.security

import rx.functions.Action1
import mx.com.dradatro.bancadigital.common.util.AppLogger

internal object ErrorLogger : Action1<Throwable> {
        override fun call(t: Throwable) {
            AppLogger.logException("", t.message, t.cause)
        }
    }
