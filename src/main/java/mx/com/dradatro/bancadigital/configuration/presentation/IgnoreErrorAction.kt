package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.functions.ActionCallback

/**
 * Swallows countdown errors so they never reach the subscriber.
 */
internal object IgnoreErrorAction : ActionCallback<Throwable> {
    override fun call(t: Throwable){}
}
