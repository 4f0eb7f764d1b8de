package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.actions.ActionCallback

/**
 * Errors passed here are dropped without logging or any visible effect.
 */
internal object IgnoreErrorAction : ActionCallback<Throwable> {
    /**
     * The throwable may be null; it is ignored either way.
     */
    override fun call(t: Throwable?) {}
}
