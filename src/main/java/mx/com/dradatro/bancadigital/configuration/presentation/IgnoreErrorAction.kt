/*
 * Accepts any Throwable and does nothing, so a stream error is dropped.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import rx.functions.Action1

internal object IgnoreErrorAction : Action1<Throwable> {
    override fun call(t: Throwable){}
}
